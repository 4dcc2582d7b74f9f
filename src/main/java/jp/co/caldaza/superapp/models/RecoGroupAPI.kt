/*
 * Models a recommendation group payload: two optional "@"-prefixed strings and a list of GroupInfo
 * entries.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable

data class RecoGroupAPI(
    @Json(name = "@class") val className: String?,
    @Json(name = "@vso") val vso: String?,
    @Json(name = "group") val group: List<GroupInfo>

) : Serializable  {
    /**
     * Wrapper for the outer "RecommendationGroup" JSON key.
     */
    data class RecoGroupAPIResponse(
        @Json(name = "RecommendationGroup")  val recoGroupAPI: RecoGroupAPI
    )
}
