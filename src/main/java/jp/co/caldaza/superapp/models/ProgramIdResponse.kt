/*
 * Holds the reply to a program-ID lookup: a numeric result flag, error entries, nullable service
 * and digital numbers, and two IDs that default to empty.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * errorInfo is an Array, so the generated equals and hashCode compare it by reference, not by its
 * contents.
 */
data class ProgramIdResponse(
    @Json(name = "resultFlag")
    val resultFlag: Int,
    @Json(name = "errorInfo")
    val errorInfo: Array<ErrorInfo>,
    @Json(name = "serviceId")
    val serviceId: String?,
    @Json(name = "digitalNo")
    val digitalNo: String?,
    @Json(name = "jcmNetworkId")
    var jcmNetworkId: String = "",
    @Json(name = "jcmServiceId")
    var jcmServiceId: String = ""
) : Serializable
