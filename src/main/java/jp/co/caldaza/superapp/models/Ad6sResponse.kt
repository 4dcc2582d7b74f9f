/*
 * Wraps one nullable Ad6s read by Moshi from the JSON key "ad6s".
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

import java.io.Serializable

data class Ad6sResponse(
    @Json(name= "ad6s") val ad6s: Ad6s?
): Serializable {
}
