package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * 登録申込 レスポンス
 */
data class RegistTsResponse(

    @Json(name = "resultFlag")
    val resultFlag: Int,                             // 実行結果
    
    @Json(name = "errorInfo")
    val errorInfo: Array<ErrorInfo>,                 // エラー情報配列

    @Json(name = "offerNum")
    val offerNum: String?                            // オファー番号
) : Serializable
