/*
 * Maps a seed reply: seed and vcode may be null, while expires is a required string.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable

data class GetSeedApiResponse constructor(
    @Json(name = "seed")
    val seed: String?,
    @Json(name = "vcode")
    val vcode: String?,
    @Json(name = "expires")
    val expires: String
): Serializable
