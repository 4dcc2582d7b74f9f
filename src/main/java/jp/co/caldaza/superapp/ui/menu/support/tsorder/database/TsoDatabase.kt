/*
 * Declares the Room database that stores OrderInfo rows in the order_info table and supplies the
 * DAO used to read and change them.
 */
package jp.co.caldaza.superapp.ui.menu.support.tsorder.database

import androidx.room.Database
import androidx.room.RoomDatabase
import jp.co.caldaza.superapp.ui.menu.support.tsorder.dao.OrderInfoDao
import jp.co.caldaza.superapp.ui.menu.support.tsorder.models.OrderInfo

/**
 * Changing OrderInfo's columns requires raising this version with a migration, otherwise Room
 * rejects the existing database when it opens.
 */
@Database(entities = [OrderInfo::class], version = 1, exportSchema = false)
abstract class TsoDatabase : RoomDatabase() {
    abstract fun orderInfoDao(): OrderInfoDao
}
