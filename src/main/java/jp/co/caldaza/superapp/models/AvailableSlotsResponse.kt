/*
 * Moshi maps an available-slots reply into this Serializable class.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * The JSON key AvailableSlotsList is mapped onto a camelCase property; the slot list and workPoint
 * are nullable.
 */
data class AvailableSlotsResponse(
    @Json(name = "resultFlag") val resultFlag: Int,
    @Json(name = "errorInfo") val errorInfo: Array<ErrorInfo>,
    @Json(name = "AvailableSlotsList") val availableSlotsList: Array<AvailableSlotsList>?,
    @Json(name = "workPoint") val workPoint: String?
) : Serializable
