/*
 * Holds nullable, mutable url and type strings that Moshi maps from JSON.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable

data class  Ad6sTop(
    @Json(name= "url") var url: String?,
    @Json(name= "type") var type: String?
) : Serializable
