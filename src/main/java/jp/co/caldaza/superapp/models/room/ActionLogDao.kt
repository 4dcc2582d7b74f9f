/*
 * Room DAO for the action_log table. It reads the oldest rows first by createdTimestamp, up to
 * limitCount, and inserts with replace-on-conflict. It deletes every row up to a timestamp and
 * reports the row count.
 */
package jp.co.caldaza.superapp.models.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.co.caldaza.superapp.models.ActionLogColumns

@Dao
interface ActionLogDao {

    @Query("select * from action_log order by createdTimestamp limit :limitCount")
    fun get(limitCount: Int): List<ActionLogColumns>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(actionLog: ActionLogColumns)

    /**
     * The bound is inclusive, so rows whose createdTimestamp equals lastTimeStamp are deleted as
     * well.
     */
    @Query("delete from action_log where createdTimestamp <= :lastTimeStamp")
    fun delete(lastTimeStamp: Long)

    @Query("select count(*) from action_log")
    fun getCount(): Int
}
