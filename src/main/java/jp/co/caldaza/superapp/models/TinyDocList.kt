/*
 * Wraps a Moshi-parsed, non-null array of TinyDoc entries together with the reply's result flag
 * and error details.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

import java.io.Serializable

data class TinyDocList(
    @Json(name = "tinyDocList") val tinyDocList: Array<TinyDoc>,
    @Json(name = "resultFlag") val resultFlag: Int,
    @Json(name = "errorInfo") val errorInfo: Array<ErrorInfo>
): Serializable
