package jp.co.caldaza.superapp.ui.menu.support.tsorder.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import jp.co.caldaza.superapp.ui.menu.support.tsorder.models.OrderInfo

@Dao
interface OrderInfoDao {
    /**
     * Rows for one corp and customer account, newest order first; an empty list when none match.
     */
    @Query("SELECT * FROM order_info WHERE corp = :corp and customerAccount = :custAccount ORDER BY orderDate DESC")
    fun getAll(corp: String, custAccount: String): List<OrderInfo>

    @Query("SELECT * FROM order_info WHERE id = :id")
    fun getOrderInfoById(id: Int): OrderInfo

    @Insert
    fun insert(orderInfo: OrderInfo)

    /**
     * Returns the number of rows removed, 0 when no row matches the primary key.
     */
    @Delete
    fun delete(orderInfo: OrderInfo): Int

    @Update
    fun update(orderInfo: OrderInfo)
}
