/*
 * Holds a Moshi-parsed trouble reply; unlike the other models it is not Serializable, and question
 * can be reassigned after parsing.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

class TroubleResponse (
    @Json(name = "resultFlag")val resultFlag: Int,
    @Json(name = "errorInfo")val errorInfo: Array<ErrorInfo>,
    @Json(name = "question")var question: String?,
    @Json(name = "answerInfoList")val answerInfoList: Array<AnswerInfo>?
)
