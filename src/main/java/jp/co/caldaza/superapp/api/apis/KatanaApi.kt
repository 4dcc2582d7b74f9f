package jp.co.caldaza.superapp.api.apis

import jp.co.caldaza.superapp.MainApplication
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.api.infrastructure.ApiClient
import jp.co.caldaza.superapp.models.DetailAPI
import jp.co.caldaza.superapp.models.GetIdApiResponse
import jp.co.caldaza.superapp.models.GetSeedApiResponse
import jp.co.caldaza.superapp.models.RecoAPI
import jp.co.caldaza.superapp.models.RecoGroupAPI

/**
 * The VOD recommendation service (base URL katana_api_url). A user id is issued once; each seed
 * comes with a vcode and an expiry, and the callers send SHA-1 of the seed as the access key.
 * Every call blocks the calling thread.
 */
class KatanaApi : ApiClient(MainApplication.applicationContext().getString(R.string.katana_api_url)) {

    /**
     * A newly issued user id.
     */
    val id: GetIdApiResponse
        get() = get("id", emptyMap(), GetIdApiResponse::class.java)

    fun getSeed(userId: String): GetSeedApiResponse =
        get("seed", mapOf("userId" to userId), GetSeedApiResponse::class.java)

    /**
     * The recommendation groups; null when the answer is empty.
     */
    fun getRecommendationGroup(userId: String, accessKey: String, vcode: String): RecoGroupAPI.RecoGroupAPIResponse? =
        getOrNull(
            "recommendationGroup",
            mapOf("userId" to userId, "accessKey" to accessKey, "vcode" to vcode),
            RecoGroupAPI.RecoGroupAPIResponse::class.java
        )

    /**
     * The categories and programmes of one group; null when the answer is empty.
     */
    fun getRecommendation(groupId: String, userId: String, accessKey: String, vcode: String): RecoAPI.RecoAPIResponse? =
        getOrNull(
            "recommendation",
            mapOf("groupId" to groupId, "userId" to userId, "accessKey" to accessKey, "vcode" to vcode),
            RecoAPI.RecoAPIResponse::class.java
        )

    /**
     * One title of a group, with the asset to play.
     */
    fun getDetail(groupId: String, userId: String, accessKey: String, vcode: String, tid: Int): DetailAPI.DetailAPIResponse =
        get(
            "detail",
            mapOf("groupId" to groupId, "tid" to tid.toString(), "userId" to userId, "accessKey" to accessKey, "vcode" to vcode),
            DetailAPI.DetailAPIResponse::class.java
        )
}
