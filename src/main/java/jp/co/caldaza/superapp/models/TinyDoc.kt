/*
 * Carries one document entry parsed by Moshi: a string id, an integer seq, and title, section,
 * subsection, paragraph and ctype strings, none nullable.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

import java.io.Serializable

data class TinyDoc(
    @Json(name = "id") val id: String,
    @Json(name = "seq") val seq: Int,
    @Json(name = "title") val title: String,
    @Json(name = "section") val section: String,
    @Json(name = "subsection") val subsection: String,
    @Json(name = "paragraph") val paragraph: String,
    @Json(name = "ctype") val ctype: String
): Serializable
