package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * リモコン情報
 */
data class RemoconInfo(

    @Json(name = "name")
    val name: String?,                // お客様のリモコンの名称

    @Json(name = "imageUrl")
    val imageUrl: String?             // リモコンの画像URL
) : Serializable
