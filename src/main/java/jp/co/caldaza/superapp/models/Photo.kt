package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

import java.io.Serializable

/** 写真情報 */
data class Photo(
    @Json(name = "photo")
    val photo: String?,
    @Json(name = "copyright")
    val copyright: String?
) : Serializable
