/*
 * Models a recommendation payload as an optional id plus a list of categories.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable

data class RecoAPI(
    @Json(name = "@id")   val id: Int?,
    @Json(name = "category")   val category: List<RecoCategory>

) : Serializable {
    /**
     * Wrapper matching the outer "Recommendation" JSON key, so the nested object can be read.
     */
    data class RecoAPIResponse(
        @Json(name = "Recommendation")   val recoAPI: RecoAPI
    )
}
