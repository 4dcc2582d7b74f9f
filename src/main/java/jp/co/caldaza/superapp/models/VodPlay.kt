/*
 * Holds asset, provider, screen, price and day-count values read from JSON by Moshi.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Every field is nullable, so JSON null is accepted for any of them.
 */
data class VodPlay(
    @Json(name = "asset") val asset: String?,
    @Json(name = "provider") val provider: String?,
    @Json(name = "screen") val screen: Int?,
    @Json(name = "price") val price: Int?,
    @Json(name = "availabledays") val availableDays: Int?,
) : Serializable
