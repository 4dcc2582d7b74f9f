/*
 * Holds one app entry that Moshi parses from JSON. The JSON key applicationId fills packageName,
 * and every other key matches its property name.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Only iosver, androidver, equipment and paidOrFree accept null. The four image, page, icon and
 * scheme fields are var, so they can be reassigned after parsing.
 */
data class AppData(
    @Json(name = "applicationId") val packageName: String,
    @Json(name = "appName") val appName: String,
    @Json(name = "text") val text: String,
    @Json(name = "description") val description: String,
    @Json(name = "topDescription") val topDescription: String,
    @Json(name = "genre") val genre: String,
    @Json(name = "iosver") val iosver: String?,
    @Json(name = "androidver") val androidver: String?,
    @Json(name = "pidLogin") val pidLogin: Int,
    @Json(name = "equipment") val equipment: String?,
    @Json(name = "paidOrFree") val paidOrFree: Int?,
    @Json(name = "tutorial") val tutorial: String,
    @Json(name = "imageurl") var imageurl: String,
    @Json(name = "pageurl") var pageurl: String,
    @Json(name = "notInstallIcon") var notInstallIcon: String,
    @Json(name = "urlScheme") var urlScheme: String,
) : Serializable
