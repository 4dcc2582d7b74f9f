package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * エラーレスポンス
 */
data class ErrorInfo(
    /** エラーコード  */
    @Json(name = "id")
    var id: String? = null,

    /** エラーメッセージ  */
    @Json(name = "message")
    val message: String? = null,
) : Serializable
