/*
 * Holds one service-information response that Moshi parses from JSON. Each property is filled from
 * the JSON key named in its @Json annotation. The class implements Serializable, so the whole
 * object and its nested StbList entries can be passed on as one value.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Only resultFlag and errorInfo are declared non-null. custName, custNameKana and address are var,
 * so they can be reassigned after parsing.
 */
data class ServiceInfoResponse(
    @Json(name = "resultFlag") val resultFlag: Int,
    @Json(name = "errorInfo") val errorInfo: Array<ErrorInfo>,
    @Json(name = "corp") val corp: String?,
    @Json(name = "custAccount") val custAccount: String?,
    @Json(name = "siteId") val siteId: String?,
    @Json(name = "custName") var custName: String?,
    @Json(name = "custNameKana") var custNameKana: String?,
    @Json(name = "address") var address: String?,
    @Json(name = "dwellType") val dwellType: String?,
    @Json(name = "custAge") val custAge: Int?,
    @Json(name = "lastModifiedDate") val lastModifiedDate: String?,
    @Json(name = "schedArea") val schedArea: String?,
    @Json(name = "contractantId") val contractantId: String?,
    @Json(name = "category") val category: String?,
    @Json(name = "stbList") val stbList: Array<StbList>?
) : Serializable
