/*
 * Holds one recommended item's title, summary, start time, URL and thumbnail URL as nullable
 * strings, with no date parsing.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

data class RecommendInfo(
    @Json(name = "title")   val title: String?,
    @Json(name = "summary")   val summary: String?,
    @Json(name = "startTime")   val startTime: String?,
    @Json(name = "url")   val url: String?,
    @Json(name = "thumbnailUrl")   val thumbnailUrl: String?
)
