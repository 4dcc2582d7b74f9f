package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * チュートリアルの中身を格納するクラス
 *
 * @property tutorialId 識別用ID
 * @property tutorialName チュートリアル名
 * @property tutorialUrl URL
 * @property telephoneNo 電話番号
 * @property memo メモ
 * @property troubleInfo トラブルシート
 */
data class TutorialData(
        @Json(name = "tutorialId") val tutorialId: String,
        @Json(name = "tutorialName") val tutorialName: String,
        @Json(name = "tutorialUrl") val tutorialUrl: String,
        @Json(name = "telephoneNo") var telephoneNo: String = "",
        @Json(name = "memo") var memo: String = "",
        @Json(name = "troubleInfo") var troubleInfo: String = ""
) : Serializable
