/*
 * Models details of one item read from JSON by Moshi: title, duration, description and image
 * lists.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Only id and gTitle may be null; lowercase keys such as imagefile map onto camel-case properties.
 */
data class VodDetail(
    @Json(name = "id") val id: Int?,
    @Json(name = "gtitle") val gTitle: String?,
    @Json(name = "duration") val duration: Int,
    @Json(name = "shortDesc") val shortDesc: String,
    @Json(name = "imagefile") val imageFile: Array<String>,
    @Json(name = "imageurl") val imageUrl: Array<String>
) : Serializable
