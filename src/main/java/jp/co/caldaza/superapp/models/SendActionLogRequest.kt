package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

/**
 * アクションログ送信 リクエスト
 */
data class SendActionLogRequest(

    @Json(name = "userKey")
    val userKey: String,                            // 連携ユーザキー

    @Json(name = "actionLogList")
    val actionLogList: Array<ActionLog>             // ログ情報リスト
)
