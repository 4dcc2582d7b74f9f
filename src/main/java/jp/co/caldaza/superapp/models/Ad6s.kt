package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable

//広告
data class Ad6s(
    @Json(name = "id") val id: Int?,
    @Json(name= "top") val top: Ad6sTop?,
    @Json(name= "open") val open: String?
) : Serializable
