package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * The two nullable fields still default to empty strings.
 */
data class FaqList(
    /** お問い合わせ項目用キー  */
    @Json(name = "faqId")
    val faqId: String = "",

    /** サービス種別  */
    @Json(name = "serviceType")
    val serviceType: String = "",

    /** モデル番号  */
    @Json(name = "modelNo")
    val modelNo: String = "",

    /** よくある質問フラグ  */
    @Json(name = "prevalentFlg")
    val prevalentFlg: String? = "",

    /** リモコン種別  */
    @Json(name = "remotecontroller")
    val remotecontroller: String? = "",

    /** お問い合わせ項目名  */
    @Json(name = "item")
    var item: String = "",

    /** お問い合わせ詳細  */
    @Json(name = "details")
    var details: String = "",

    /** URL  */
    @Json(name = "url")
    var url: String = "",

    /** 電話番号  */
    @Json(name = "telephoneNo")
    var telephoneNo: String = "",

    /** 補足メモ  */
    @Json(name = "memo")
    var memo: String = "",
    @Json(name = "troubleInfo")
    var troubleInfo: String = "",
) : Serializable
