package jp.co.caldaza.superapp.ui.menu.jcom

/** 機能id */
enum class Feature(val id: Long) {
    // 設定・表示 (0)
    SETTINGS_BIAS(0),
    // プッシュ通知
    PUSH_NOTIFICATION(1),
    // 統計情報の収集
    COLLECT_STATISTICS(2),
    // 番組表
    TV_PROGRAM_GUIDE(3),
    //　利用規約 (1000)
    AGREEMENT_BIAS(1000),
    // 利用規約・プライバシーポリシー
    AGREEMENT_AND_PRIVACY_POLICY(1001),
    // 商標
    TRADEMARK(1002),
    // その他 (2000)
    MISC_BIAS(2000),
    // アプリについて
    ABOUT(2001),
    // オープンソースライセンス
    LICENCE(2002),
    //スマートフォンヘルプ
    SUPPORT(2003),
    // TSオーダー
    TSORDER(2004),
    // 特定アクション (3000)
    ACTION_BIAS(3000),
    // ログアウト
    LOGOUT(3001)
}
