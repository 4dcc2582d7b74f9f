/*
 * Holds one date's slot data parsed by Moshi, with six numbered tstime point strings.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Every field is nullable, so any key may be missing or null in the JSON.
 */
data class AvailableSlotsList(
    @Json(name = "date") val date: String?,
    @Json(name = "tstime1Points") val tstime1Points: String?,
    @Json(name = "tstime2Points") val tstime2Points: String?,
    @Json(name = "tstime3Points") val tstime3Points: String?,
    @Json(name = "tstime4Points") val tstime4Points: String?,
    @Json(name = "tstime5Points") val tstime5Points: String?,
    @Json(name = "tstime6Points") val tstime6Points: String?,
): Serializable
