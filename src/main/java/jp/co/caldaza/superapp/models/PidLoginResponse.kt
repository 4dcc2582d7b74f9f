package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

/** PIDログインのレスポンス */
data class PidLoginResponse(
    @Json(name = "resultFlag")
    val resultFlag: Int,
    @Json(name = "errorInfo")
    val errorInfo: Array<ErrorInfo>,
    @Json(name = "userKey")
    val userKey: String?
)
