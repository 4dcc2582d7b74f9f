package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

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
)
