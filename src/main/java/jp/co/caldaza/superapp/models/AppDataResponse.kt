/*
 * Wraps an app list reply: a result flag, error entries, and an appList that may be null.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable

data class AppDataResponse(
    @Json(name = "resultFlag") val resultFlag: Int,
    @Json(name = "errorInfo") val errorInfo: Array<ErrorInfo>,
    @Json(name = "appList") val applist: Array<AppData>?,
) : Serializable
