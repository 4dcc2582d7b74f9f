/*
 * Lists tutorial names from tutorialList in a RecyclerView. A click on a row passes the
 * TutorialData at that position to the listener given to setOnItemClickListener. That listener
 * must be set before any row is clicked.
 */
package jp.co.caldaza.superapp.ui.menu.support.tutorial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.models.TutorialData

class TutorialCustomAdapter(private val tutorialList: ArrayList<TutorialData>) : RecyclerView.Adapter<TutorialCustomAdapter.ViewHolder>() {

    /**
     * lateinit, so a click before setOnItemClickListener is called throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener:  OnItemClickListener

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val tutorialName: TextView = view.findViewById(R.id.tutorial_text)
    }

    interface OnItemClickListener: AdapterView.OnItemClickListener {
        /**
         * The empty default lets implementers supply only onItemClickListener.
         */
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
        fun onItemClickListener(tutorialData: TutorialData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tutorial_list_item,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return tutorialList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tutorialData = tutorialList[position]
        holder.tutorialName.text = tutorialData.tutorialName
        holder.view.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                // Uses the position captured when the row was bound, not the holder's current
                // adapter position.
                listener.onItemClickListener(tutorialList[position])
            }
        })
    }
    fun setOnItemClickListener(listener: OnItemClickListener){
        this.listener = listener
    }
}
