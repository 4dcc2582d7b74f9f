package jp.co.caldaza.superapp.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 行動履歴登録・送信データースキーマ
 *
 * tmst is stored as createdTimestamp, the column ActionLogDao orders and deletes by; id is the
 * insert time and the key.
 */
@Entity(tableName = "action_log")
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
    , @ColumnInfo(name = "createdTimestamp") var tmst :Long
    , @PrimaryKey var id :Long
)
