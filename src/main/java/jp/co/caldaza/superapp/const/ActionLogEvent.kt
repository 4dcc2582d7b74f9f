package jp.co.caldaza.superapp.const

/**
 * eventId is the number stored in ActionLog.eventId. Values run 1 to 17, one per event kind, so
 * existing numbers must stay unchanged.
 */
enum class ActionLogEvent(val eventId: Int){
    SCREEN(1),              //画面(起動/遷移)
    TROUBLE_RET(2),         //トラブル解消/相談本人
    FAQ_RET(3),             //FAQ検索/満足度
    NET_RET(4),             //インターネット接続相談
    NET_SPEED_RET(5),       //ネット速度診断
    ERROR(6),               //エラー(システムエラー/ネットワーク接続エラー/ログイン制限エラー)
    PHONE(7),               //電話タップ
    LINE(8),                //LINEタップ
    OTHER_APP(9),           //他アプリ起動
    TV_CH_TYPE(10),         //マイチャンネル
    TV_DETAIL(11),          //テレビ番組詳細
    REC_RESV(12),           //録画予約
    TUTORIAL_RET(13),       //チュートリアル
    USER_INFO(14),          //財産情報（※ログインのみ）
    LOGIN(15),              //ログイン
    USER_INFO_NOT_LOGIN(16),//財産情報(※非ログイン)
    NET_ENV_RET(17)         //ネット環境相談
}
