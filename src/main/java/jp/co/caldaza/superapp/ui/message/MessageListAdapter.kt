/*
 * Binds a list of Marketing Cloud inbox messages into RecyclerView rows and forwards row taps to a
 * listener. Each row shows the message subject and its send date in Japanese medium date style.
 * ViewHolder looks up the row's views once at inflation. setOnItemClickListener must be called
 * before any row is tapped, because the click handler reads the lateinit listener.
 */
package jp.co.caldaza.superapp.ui.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import java.text.DateFormat
import java.util.Locale
import jp.co.caldaza.superapp.R

class MessageListAdapter(private val messageList: List<InboxMessage>) : RecyclerView.Adapter<MessageListAdapter.ViewHolder>() {
    companion object {
        /**
         * One formatter in the companion object, so every adapter instance formats dates the same
         * way.
         */
        val DATE_FORMAT: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.JAPAN)
    }

    lateinit var listener: OnItemClickListener
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.message_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = messageList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        messageList[position].also {
            holder.messageSubject.text = it.subject()
            // A message with no send date gets an empty string, so a recycled row never keeps the
            // date of the message it showed before.
            holder.messageSendDateUtc.text = it.sendDateUtc()?.let { it -> DATE_FORMAT.format(it)} ?: ""
            holder.messageUrl = it.url()
        }

        // The click handler is set again on every bind, so a recycled view reports the message at
        // the position it was last bound to.
        holder.view.setOnClickListener {
            listener.onItemClickListener(messageList[position])
        }
    }


    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }
    /**
     * The empty onItemClick means implementers only need to supply onItemClickListener.
     */
    interface OnItemClickListener: AdapterView.OnItemClickListener {
        fun onItemClickListener(inboxMessage: InboxMessage)

        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val messageIcon: ImageView = view.findViewById(R.id.iconImage)
        val messageSubject: TextView = view.findViewById(R.id.subject)
        val messageSendDateUtc: TextView = view.findViewById(R.id.sendDateUtc)
        var messageUrl = ""
    }

}
