/*
 * Room DAO for the program guide. It pages joined program and service rows for a timeline and
 * counts programs still open after a time. It also watches one program by programId and replaces
 * or clears the epg table.
 */
package jp.co.caldaza.superapp.models.room

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import jp.co.caldaza.superapp.models.Program
import kotlinx.coroutines.flow.Flow

@Dao
interface ProgramDao {

    /**
     * The LEFT JOIN keeps programs that have no matching service row. Results are sorted by
     * channelNo, then releasetime, are capped at 120 rows, and are served as pages.
     */
    @Transaction
    @Query("SELECT * FROM epg LEFT JOIN service ON epg.serviceid = service.serviceid ORDER BY channelNo, releasetime limit 120")
    fun timelineProgram(): DataSource.Factory<Int, Program>

    /**
     * Compares through SQLite datetime(), so both closingDate and dateTime must use a format it
     * parses. Otherwise datetime() yields NULL and that row is not counted.
     */
    @Query("Select COUNT(*) from epg where channelType = :channelType AND datetime(closingDate) > datetime(:dateTime)")
    fun countEndProgram(channelType: String, dateTime: String): Int

    @Query(
        "SELECT * FROM epg LEFT JOIN service ON epg.serviceid = service.serviceid WHERE epg.programId = :programId")
    /**
     * The returned Flow emits again whenever the queried tables change.
     */
    fun programWithProgramId(programId: String): Flow<Program>

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entities: Collection<Program>)

    /**
     * Being suspend, this must be called from a coroutine; Room runs it off the calling thread.
     */
    @Query("delete from epg")
    suspend fun deleteAll()
}
