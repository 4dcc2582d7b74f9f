/*
 * Describes the contract-information payload that Moshi deserializes, with each @Json annotation
 * binding a JSON key to a property: a numeric result flag, error entries, customer identity
 * strings, per-service flag strings, arrays of nested TV, outlet and recommendation records, and
 * notice text.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

/**
 * Only resultFlag and errorInfo are declared non-null, and every other property is nullable. The
 * TV, net and phone flags are var, so they can be reassigned after parsing, while the rest stay
 * read-only. Two properties read differently named keys: supportServiceFlg comes from
 * suppoertServiceFlg and outletInfo from outletInfoList.
 */
data class ContractInfoResponse(
    @Json(name = "resultFlag")
    val resultFlag: Int,
    @Json(name = "errorInfo")
    val errorInfo: Array<ErrorInfo>,
    @Json(name = "corp")
    val corp: String?,
    @Json(name = "custAccount")
    val custAccount: String?,
    @Json(name = "custName")
    val custName: String?,
    @Json(name = "tvSeqList")
    val tvSeqList: Array<TvSeqInfo>?,
    @Json(name = "tvServiceFlg")
    var tvServiceFlg: String?,
    @Json(name = "netServiceFlg")
    var netServiceFlg: String?,
    @Json(name = "phoneServiceFlg")
    var phoneServiceFlg: String?,
    @Json(name = "mobileServiceFlg")
    val mobileServiceFlg: String?,
    @Json(name = "powerServiceFlg")
    val powerServiceFlg: String?,
    @Json(name = "gasServiceFlg")
    val gasServiceFlg: String?,
    @Json(name = "homeServiceFlg")
    val homeServiceFlg: String?,
    @Json(name = "suppoertServiceFlg")
    val supportServiceFlg: String?,
    @Json(name = "insuranceServiceFlg")
    val insuranceServiceFlg: String?,
    @Json(name = "svodLongServiceFlg")
    val svodLongServiceFlg: String?,
    @Json(name = "meshWifiServiceFlg")
    val meshWifiServiceFlg: String?,
    @Json(name = "wifiServiceFlg")
    val wifiServiceFlg: String?,
    @Json(name = "hddServiceFlg")
    val hddServiceFlg: String?,
    @Json(name = "outletInfoList")
    val outletInfo: Array<OutletInfo>?,
    @Json(name = "recommendList")
    val recommendList: Array<RecommendInfo>?,
    @Json(name = "supportedVer")
    val supportedVer: String?,
    @Json(name = "noticeId")
    val noticeId: String?,
    @Json(name = "notice")
    val notice: String?
)
