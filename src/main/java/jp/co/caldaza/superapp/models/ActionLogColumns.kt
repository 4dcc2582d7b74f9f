package jp.co.caldaza.superapp.models

/**
 * 行動履歴登録・送信データースキーマ
 */
data class ActionLogColumns(
    var eventId :Int
    , var param1 :String?
    , var param2 :String?
    , var param3 :String?
    , var param4 :String?
    , var param5 :String?
    , var param6 :String?
    , var param7 :String?
    , var param8 :String?
    , var param9 :String?
    , var tmst :Long
    , var id :Long
)
