/*
 * Room database holding VodProgram, Service, Tunerepg and CodeTable tables at schema version 1,
 * without schema export. VodProgramDao is its only DAO.
 */
package jp.co.caldaza.superapp.models.room

import androidx.room.Database
import androidx.room.RoomDatabase
import jp.co.caldaza.superapp.models.CodeTable
import jp.co.caldaza.superapp.models.Service
import jp.co.caldaza.superapp.models.Tunerepg
import jp.co.caldaza.superapp.models.VodProgram

@Database(
    entities = [VodProgram::class, Service::class, Tunerepg::class, CodeTable::class],
    version = 1,
    exportSchema = false
)
abstract class VodDatabase : RoomDatabase() {
    abstract fun vodProgramDao(): VodProgramDao
}
