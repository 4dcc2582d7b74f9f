/*
 * Pairs a list of TvSeqInfo entries with a result flag and error details from one response.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

import java.io.Serializable

data class TvSeqList(
    @Json(name = "tvSeqList") val tvSeqList: Array<TvSeqInfo>,
    @Json(name = "resultFlag") val resultFlag: Int,
    @Json(name = "errorInfo") val errorInfo: Array<ErrorInfo>
) : Serializable
