/*
 * Adapts a list of OrderInfo to rows that show three texts: the order's date, weekday and time;
 * its symptom; and the desired action date with its time-slot label. Each ViewHolder looks up its
 * three TextViews once, when its row is inflated. Binding fills them from the order at that
 * position.
 */
package jp.co.caldaza.superapp.ui.menu.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.menu.support.tsorder.models.OrderInfo
import jp.co.caldaza.superapp.utils.DateUtils

class TSOrderHistoryCustomAdapter(private val tsOrderList: List<OrderInfo>, val timeSlotArray: Array<String>) :
    RecyclerView.Adapter<TSOrderHistoryCustomAdapter.ViewHolder>() {

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById(R.id.application_date_and_time)
        val details: TextView = view.findViewById(R.id.application_details)
        val desired: TextView = view.findViewById(R.id.desired_date_and_time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create a new view
        val adapterLayout = LayoutInflater.from(parent.context)
            .inflate(R.layout.ts_order_history_item, parent, false)
        return ViewHolder(adapterLayout)
    }

    // At most 10 orders are shown
    override fun getItemCount(): Int {
        // Example: with 15 orders the count is 10, so only positions 0–9 are ever bound. Which ten
        // are shown depends on the order in which the list arrives.
        if(tsOrderList.size > 10){
            return 10
        }
        return tsOrderList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = tsOrderList[position]

        // The date, the weekday in full-width parentheses and the time are joined with no
        // separator between the closing parenthesis and the time.
        val date = DateUtils.formatDate(item.orderDate) +
                "（${DateUtils.dayOfWeek(item.orderDate)}）" +
                "${DateUtils.formatTime(item.orderDate)}"
        holder.date.text = date

        holder.details.text = item.symptom

        var desired = DateUtils.formatDate(item.actionDate) +
                "（${DateUtils.dayOfWeek(item.actionDate)}）"
        // timeSlot is 1-based
        desired += timeSlotArray.getOrNull(item.timeSlot.toInt() - 1) ?: ""
        holder.desired.text = desired
    }

}
