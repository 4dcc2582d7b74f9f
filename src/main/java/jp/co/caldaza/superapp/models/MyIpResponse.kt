/*
 * Maps a reply with a result flag, error entries and a nullable ip string.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

data class MyIpResponse(
    @Json(name = "resultFlag")
    val resultFlag: Int,
    @Json(name = "errorInfo")
    val errorInfo: Array<ErrorInfo>,
    @Json(name = "ip")
    val ip: String?
)
