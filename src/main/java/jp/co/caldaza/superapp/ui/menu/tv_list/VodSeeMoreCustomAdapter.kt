/*
 * Supplies exactly one RecyclerView row: a button that shows the total item count for a feature.
 * Clicking it passes the feature title to the listener registered through setOnItemClickListener.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import jp.co.caldaza.superapp.R

class VodSeeMoreCustomAdapter(featureTitle: String, totalNumber: Int?) :
    RecyclerView.Adapter<VodSeeMoreCustomAdapter.ViewHolder>() {
    /**
     * The inherited onItemClick has an empty default, so implementers only have to provide
     * onItemClickListener.
     */
    interface OnItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long){
        }
        fun onItemClickListener(featureTitle:String)
    }
    /**
     * Must be set with setOnItemClickListener before the button is clicked, or reading the
     * lateinit property throws.
     */
    lateinit var listener:OnItemClickListener
    private val totalNumber = totalNumber
    private val featureTitle= featureTitle

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val seeMoreText: TextView = view.findViewById(R.id.see_more)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val adapterLayout = LayoutInflater.from(parent.context)
            .inflate(R.layout.vod_seemore_button_list_item, parent, false)

        return ViewHolder(adapterLayout)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.view.findViewById<TextView>(R.id.see_more).apply {
            // The label includes totalNumber, so a null count shows up as the text null.
            text="もっと見る($totalNumber"+"件)"
        }
        holder.view.findViewById<TextView>(R.id.see_more).setOnClickListener {
            listener.onItemClickListener(featureTitle)
        }
    }
    fun setOnItemClickListener(listener: OnItemClickListener){
        this.listener=listener
    }

    override fun getItemCount() = 1
}
