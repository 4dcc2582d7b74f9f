package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

/**
 * 処理結果送信 リクエスト
 */
data class SendActionResultRequest(

    @Json(name = "userKey")
    val userKey: String,                        // 連携ユーザキー

    @Json(name = "procKbn")
    val procKbn: String,                        // 処理区分

    @Json(name = "serviceType")
    val serviceType: String,                    // サービス種別

    @Json(name = "modelNo")
    val modelNo: String?,                       // 対象テレビメーカーID+テレビ型番

    @Json(name = "masterId")
    val masterId: String,                       // マスタID

    @Json(name = "result")
    val result: String                          // 処理結果
)
