/*
 * Moshi maps a minimal reply into this class: the same resultFlag and errorInfo pair that
 * AvailableSlotsResponse carries.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

import java.io.Serializable

data class CommonResponse(
    @Json(name = "resultFlag") val resultFlag: Int,
    @Json(name = "errorInfo") val errorInfo: Array<ErrorInfo>
) : Serializable
