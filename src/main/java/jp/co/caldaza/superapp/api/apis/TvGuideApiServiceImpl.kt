package jp.co.caldaza.superapp.api.apis

import com.google.gson.Gson

import jp.co.caldaza.superapp.MainApplication
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.api.infrastructure.ApiClient
import jp.co.caldaza.superapp.models.ProgramApi

/**
 * The programme guide API (base URL program_api_url). Its answers are read with Gson, as the
 * @SerializedName on ProgramApiResponse says. The user's area (User.areaId, 0 until one is
 * chosen) goes with every request, so changing the area and clearing the list fetches that area's
 * channels. The call blocks the calling thread.
 */
class TvGuideApiServiceImpl private constructor(baseUrl: String) : ApiClient(baseUrl), ITvGuideApiService {

    companion object {
        @Volatile
        private var instance: TvGuideApiServiceImpl? = null

        @JvmStatic
        fun getInstance(): ITvGuideApiService =
            instance ?: synchronized(this) {
                instance ?: TvGuideApiServiceImpl(
                    MainApplication.applicationContext().getString(R.string.program_api_url)
                ).also { instance = it }
            }
    }

    private val gson = Gson()

    override fun <T> decode(body: String, type: Class<T>): T? = gson.fromJson(body, type)

    override fun getProgramList(
        channelGroup: String,
        genreId: String,
        sinceTime: String,
        untilTime: String,
        recommendFlag: String,
        sortOrder: String,
        limit: String
    ): ProgramApi.ProgramApiResponse =
        get(
            "programs",
            mapOf(
                "channelGroup" to channelGroup,
                "genreId" to genreId,
                "sinceTime" to sinceTime,
                "untilTime" to untilTime,
                "recommendFlag" to recommendFlag,
                "sortOrder" to sortOrder,
                "limit" to limit,
                "areaId" to User.instance.areaId.toString()
            ),
            ProgramApi.ProgramApiResponse::class.java
        )
}
