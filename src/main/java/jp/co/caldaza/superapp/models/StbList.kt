/*
 * Describes one set-top-box entry from the stbList array in ServiceInfoResponse. Every field is
 * nullable, so a missing JSON key is left null.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Implements Serializable so it can be serialized inside ServiceInfoResponse.
 */
data class StbList(
    @Json(name = "outlet") val outlet: Int?,
    @Json(name = "macAddress") val macAddress: String?,
    @Json(name = "modelNo") val modelNo: String?,
    @Json(name = "ccasNo") val ccasNo: String?,
    @Json(name = "stbGroup") val stbGroup: String?,
    @Json(name = "tvServiceName") val tvServiceName: String?,
    @Json(name = "equipType") val equipType: String?
) : Serializable
