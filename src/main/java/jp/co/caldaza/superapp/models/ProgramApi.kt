/*
 * Holds one broadcast program read from JSON, with Moshi key names on the parsed fields and
 * empty-string defaults. A nested class wraps a reply that lists programs together with counts, a
 * status and error fields.
 */
package jp.co.caldaza.superapp.models

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import java.io.Serializable

data class ProgramApi(
    @Json(name = "title")
    var title: String = "",
    @Json(name = "startTime")
    var startTime: String = "",
    @Json(name = "endTime")
    var endTime: String = "",
    @Json(name = "programId")
    var programId: String = "",
    @Json(name = "eventId")
    var eventId: String = "",
    @Json(name = "channelType")
    var channelType: String = "",
    @Json(name = "channelNo")
    var channelNo: String = "",
    @Json(name = "channelName")
    var channelName: String = "",
    @Json(name = "summary")
    var summary: String = "",
    @Json(name = "url")
    var url: String = "",
    @Json(name = "serviceCode")
    var serviceCode: String = "",
    @Json(name = "channelLogoUrl")
    var channelLogoUrl: String? = null,
    @Json(name = "photo")
    var photo: List<Photo>? = null,

    var isNowOnAir: Boolean = false,
    var logoUrl: String? = null
) : Serializable{
    data class ProgramApiResponse(
        val status: String,
        val totalCount: Int,
        val count: Int,
        @SerializedName("programs")
        val programs: List<ProgramApi>,
        val warningMessage: String,
        val errorCode: String?,
        val errorMessage: String?
    )
}
