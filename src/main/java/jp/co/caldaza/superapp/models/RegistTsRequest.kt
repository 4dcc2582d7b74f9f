package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

/**
 * 登録申込 リクエスト
 */
data class RegistTsRequest(
    
    @Json(name = "corp")
    val corp: String,                         // 対象事業体範囲CD

    @Json(name = "custAccount")
    val custAccount: String,                  // 顧客アカウント

    @Json(name = "outlet")
    val outlet: String,                       // メンテナンス店NO

    @Json(name = "dwellType")
    val dwellType: String,                    // 工事実施対象住居コード

    @Json(name = "schedArea")
    val schedArea: String,                    // 作業エリアコード

    @Json(name = "actionDate")
    val actionDate: String,                   // 作業希望日

    @Json(name = "timeSlot")
    val timeSlot: String,                     // オーダー時間枠コード

    @Json(name = "confrontation")
    val confrontation: String,                // 対面（有/無）区分

    @Json(name = "phoneNo")
    val phoneNo: String,                      // お客様連絡先番号
    
    @Json(name = "points")
    val points: String,                       // オーダー確認事項 検査・工事内容

    @Json(name = "symptom")
    val symptom: String,                      // 故障症状コード

    @Json(name = "taskCode")
    val taskCode: String,                     // 作業マスタID
    
    @Json(name = "siteId")
    val siteId: String,                       // ＤＣＭ設置先ＩＤ

    @Json(name = "lastModifiedDate")
    val lastModifiedDate: String,             // ＤＣＭ更新日時

    @Json(name = "operationMode")
    val operationMode: String,                // 操作モード

    @Json(name = "bssId")
    val bssId: String                         // 接続中アクセスポイントのBSSID
)
