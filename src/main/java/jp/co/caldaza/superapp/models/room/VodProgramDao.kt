/*
 * Room DAO for the vodprogram table. It pages all rows, counts programs closed by a date, and
 * watches a program by collection. It also replaces rows by id and clears the table.
 */
package jp.co.caldaza.superapp.models.room

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import jp.co.caldaza.superapp.models.VodProgram
import kotlinx.coroutines.flow.Flow

@Dao
interface VodProgramDao {

    /**
     * Rows are grouped by collection and, within each collection, ordered by releasedate.
     */
    @Transaction
    @Query("select * from vodprogram order by collection, releasedate")
    fun vodProgram(): DataSource.Factory<Int, VodProgram>

    /**
     * Counts programs whose closingdate (yyyyMMdd) is on or before dateTime (yyyyMMdd).
     */
    @Query("Select COUNT(*) from vodprogram where closingdate <= :dateTime")
    fun countEndVodProgram(dateTime: String): Int

    /**
     * Filters on the collection column, not the id primary key. When several rows share one
     * collection, this single-object query yields only one of them.
     */
    @Query(
        "SELECT * FROM vodprogram WHERE vodprogram.collection = :contentId"
    )
    /**
     * The Flow emits again whenever vodprogram changes.
     */
    fun vodProgramWithId(contentId: String): Flow<VodProgram>

    /**
     * Conflicts are decided on id, so a row with an existing id replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entities: Collection<VodProgram>)

    /**
     * Clears every VOD row; as a suspend function it must be called from a coroutine.
     */
    @Query("delete from vodprogram")
    suspend fun deleteAll()
}
