/*
 * Carries the FAQ reply mapped from JSON keys of the same names: resultFlag and errorInfo give the
 * outcome, faqUrl and displayText may be null, and the contact strings default to empty.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable

data class FaqResponse(
    @Json(name = "resultFlag")
    val resultFlag: Int,
    @Json(name = "errorInfo")
    val errorInfo: Array<ErrorInfo>,
    @Json(name = "faqUrl")
    val faqUrl: String?,
    @Json(name = "displayText")
    val displayText: String?,
    @Json(name = "telephoneNo")
    var telephoneNo: String = "",
    @Json(name = "memo")
    var memo: String = "",
    @Json(name = "troubleInfo")
    var troubleInfo: String = ""
): Serializable
