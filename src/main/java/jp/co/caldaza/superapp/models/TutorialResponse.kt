package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * @property resultFlag Int
 * @property errorInfo Array<ErrorInfo>
 * @property tutorialList Array<TutorialData>
 */
data class TutorialResponse(
    @Json(name = "resultFlag") val resultFlag: Int,
    @Json(name = "errorInfo") val errorInfo: Array<ErrorInfo>,
    @Json(name = "tutorialList") val tutorialList: Array<TutorialData>?
) : Serializable
