/*
 * Room database holding the Program, Service, Tunerepg and CodeTable tables at schema version 1,
 * without schema export. ProgramDao is the only DAO it exposes.
 */
package jp.co.caldaza.superapp.models.room

import androidx.room.Database
import androidx.room.RoomDatabase
import jp.co.caldaza.superapp.models.CodeTable
import jp.co.caldaza.superapp.models.Program
import jp.co.caldaza.superapp.models.Service
import jp.co.caldaza.superapp.models.Tunerepg

@Database(entities = [Program::class, Service::class, Tunerepg::class, CodeTable::class], version = 1, exportSchema = false)
abstract class EpgDatabase : RoomDatabase() {
    abstract fun programDao(): ProgramDao
}
