package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * 症状チェック選択肢情報
 */
data class AnswerInfo (
    //回答ID
    @Json(name = "id") val id: String?,
    //選択肢テキスト
    @Json(name = "choiceItem") val choiceItem: String?,
    //回答数
    @Json(name = "answer") val answer: String?,
    //リンク先URL
    @Json(name = "url") var url: String?,
    //次グループID
    @Json(name = "nextGroupId") var nextGroupId: String?,
    //１つ前グループID
    @Json(name = "prevGroupId") val prevGroupId: String?,
    //電話番号
    @Json(name = "telephoneNo") val telephoneNo: String?,
    //メモテキスト
    @Json(name = "memo") val memo: String?,
    //トラブル情報ID
    @Json(name = "troubleInfo") val troubleInfo: String?,
    //工事・障害ステータス
    @Json(name = "tsStatus") val tsStatus: String?
): Serializable
