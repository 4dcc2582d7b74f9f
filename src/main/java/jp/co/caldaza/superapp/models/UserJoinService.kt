/*
 * Models a user's flags for nine services together with a result flag, error entries and outlet
 * entries, read from JSON by Moshi and made Serializable.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

import java.io.Serializable

data class UserJoinService(
    @Json(name = "resultFlag")
    val resultFlag: Int,
    @Json(name = "errorInfo")
    val errorInfo: Array<ErrorInfo>,
    @Json(name = "tvServiceFlg")
    val tvService: String?,
    @Json(name = "netServiceFlg")
    val netService: String?,
    @Json(name = "phoneServiceFlg")
    val phoneService: String?,
    @Json(name = "mobileServiceFlg")
    val mobileService: String?,
    @Json(name = "powerServiceFlg")
    val eleService: String?,
    @Json(name = "gasServiceFlg")
    val gasService: String?,
    @Json(name = "homeServiceFlg")
    val homeService: String?,
    @Json(name = "suppoertServiceFlg")
    val supportService: String?,
    @Json(name = "insuranceServiceFlg")
    val insuranceService: String?,
    @Json(name = "outletInfoList")
    val outletInfo: Array<OutletInfo>,
): Serializable
