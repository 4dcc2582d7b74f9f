/*
 * Immutable Moshi model mapping four JSON keys by name; only corpKbn is nullable, and it is
 * Serializable.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

import java.io.Serializable

data class TvSeqInfo(
    @Json(name = "areaId") val areaId: Int,
    @Json(name = "corp") val corp: Int,
    @Json(name = "corpKbn") val corpKbn: Int?,
    @Json(name = "tvSeqName") val tvSeqName: String
) : Serializable
