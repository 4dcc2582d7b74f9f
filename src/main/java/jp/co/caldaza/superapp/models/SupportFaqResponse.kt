/*
 * Holds a Moshi-parsed support FAQ reply: a result flag, error details, and FAQ and remote-control
 * lists that may be null.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

import java.io.Serializable

data class SupportFaqResponse(
    @Json(name = "resultFlag")val resultFlag: Int,
    @Json(name = "errorInfo")val errorInfo: Array<ErrorInfo>,
    @Json(name = "faqList")val faqList: Array<FaqList>?,
    @Json(name = "remoconInfoList")val remoconInfoList: Array<RemoconInfo>?
): Serializable
