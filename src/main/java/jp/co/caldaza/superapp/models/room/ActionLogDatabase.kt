/*
 * Builds the Room database file action_log.db holding ActionLogColumns rows, with
 * StringListConverter registered for column conversion. getInstance creates it once and returns
 * that same object on every later call.
 */
package jp.co.caldaza.superapp.models.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import jp.co.caldaza.superapp.models.ActionLogColumns

@Database(entities = [ActionLogColumns::class], version = 1, exportSchema = false)
@TypeConverters(StringListConverter::class)
abstract class ActionLogDatabase : RoomDatabase() {

    abstract fun actionLogDao(): ActionLogDao
    companion object {
        private var INSTANCE: ActionLogDatabase? = null
        private val lock = Any()
        fun getInstance(context: Context): ActionLogDatabase {
            // The null check and the build happen under one lock, so two threads calling at once
            // cannot each create a database.
            synchronized(lock) {
                if (INSTANCE == null) {
                    // Passing applicationContext keeps the singleton from holding a short-lived
                    // Context. allowMainThreadQueries stops Room from rejecting DAO calls made on
                    // the UI thread.
                    INSTANCE = Room.databaseBuilder(context.applicationContext, ActionLogDatabase::class.java,
                        "action_log.db")
                        .allowMainThreadQueries()
                        .build()
                }
                return INSTANCE!!
            }
        }
    }
}
