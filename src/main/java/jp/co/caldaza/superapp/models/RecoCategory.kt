/*
 * Describes one recommendation category: two flags, a title, image references and the VodProgram
 * entries it contains, with JSON keys mapped through Moshi.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable

data class RecoCategory(
    @Json(name = "id")   val id: Int?,
    @Json(name = "tokushu")   val tokushu: Boolean,
    @Json(name = "keepOld") val keepOld: Boolean,
    @Json(name = "title") val title: String,
    @Json(name = "imagefile") val imageFile: String,
    @Json(name = "imageurl") val imageUrl: String,
    @Json(name = "program") val program: List<VodProgram>
) : Serializable
