/*
 * Holds a detail record parsed from JSON with Moshi, and a nested wrapper that reads the record
 * from the response's top-level "Detail" key.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Only vodDetail and play are non-null types, so callers must handle missing values in every other
 * field.
 */
data class DetailAPI(
    @Json(name = "@id")
    val id: Int?,
    @Json(name = "gid")
    val gId: Int?,
    @Json(name = "gtitle")
    val gTitle: String?,
    @Json(name = "releasedate")
    val releaseDate: Int?,
    @Json(name = "closingdate")
    val closingDate: Int?,
    @Json(name = "price")
    val price: Int?,
    @Json(name = "availabledays")
    val availableDays: Int?,
    @Json(name = "program")
    val vodDetail: List<VodDetail>,
    @Json(name = "play")
    val play: VodPlay
) : Serializable {
    /**
     * Matches the outer response object; unlike DetailAPI, it does not implement Serializable.
     */
    data class DetailAPIResponse(
        @Json(name = "Detail") val detailAPI: DetailAPI
    )
}
