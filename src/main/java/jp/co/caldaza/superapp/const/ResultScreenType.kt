package jp.co.caldaza.superapp.const

import java.io.Serializable

/**
 * 結果画面（ResultFragment）の種類。
 * It is passed in the fragment arguments with putSerializable, and chooses which result log is
 * written and where the yes button leads.
 */
enum class ResultScreenType : Serializable {
    // ネット診断
    NET,
    // 症状チェック
    TROUBLE,
    // よくある質問
    FAQ,
    // チュートリアル
    TUTORIAL,
}
