package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

import java.io.Serializable

/**
 *  利用サービス情報
 */
data class Subscriptions(
    @Json(name = "resultFlag") val resultFlag: Int,
    @Json(name = "errorInfo") val errorInfo: Array<ErrorInfo>,
    @Json(name = "tvServiceFlg") val tvService: String?,
    @Json(name = "netServiceFlg") val netService: String?,
    @Json(name = "phoneServiceFlg") val phoneService: String?,
    @Json(name = "mobileServiceFlg") val mobileService: String?,
    @Json(name = "powerServiceFlg") val eleService: String?,
    @Json(name = "gasServiceFlg") val gasService: String?,
    @Json(name = "homeServiceFlg") val homeService: String?,
    @Json(name = "insuranceServiceFlg") val insuranceService: String?
) : Serializable
