/*
 * Shows the Marketing Cloud inbox in a RecyclerView and opens a message's URL when its row is
 * tapped. On each onResume the fragment asks for the SDK asynchronously. When the SDK is ready,
 * the callback stores it, reads the current inbox messages and attaches a new adapter, so the list
 * reflects the inbox as of the latest resume. A tap marks the message read, records an inbox-open
 * analytics event, then starts an ACTION_VIEW intent for the message URL.
 */
package jp.co.caldaza.superapp.ui.message

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseFragment

class MessageListFragment : BaseFragment() {
    private lateinit var marketingCloudSdk: MarketingCloudSdk

    companion object {
        fun newInstance() = MessageListFragment()
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.message_list_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // requestSdk hands over the instance through this callback, so fetching runs only once the
        // SDK is available.
        MarketingCloudSdk.requestSdk(){
            marketingCloudSdk = it
            fetchMessageFromSdk(marketingCloudSdk)
        }
    }

    private fun fetchMessageFromSdk(sdk: MarketingCloudSdk) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.message_list_recycler_view)
        val manager = LinearLayoutManager(requireContext())
        val messageManager = sdk.run {
            getInboxMessageManager()
        }
        val messageList = messageManager.messages
        MessageListAdapter(messageList).also { adapter ->
            adapter.setOnItemClickListener(object: MessageListAdapter.OnItemClickListener {
                override fun onItemClickListener(inboxMessage: InboxMessage) {
                    marketingCloudSdk.inboxMessageManager.setMessageRead(inboxMessage)
                    marketingCloudSdk.run {
                        analyticsManager.trackInboxOpenEvent(inboxMessage)
                    }
                    // Which app opens the link is left to whatever handles the URL's scheme on the
                    // device.
                    Intent(Intent.ACTION_VIEW, Uri.parse(inboxMessage.url())).also {
                        startActivity(it)
                    }
                }
            })
            recyclerView.layoutManager = manager
            // This tells RecyclerView that content changes do not alter the list's own size, so it
            // can skip relayout on item updates.
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
        }
    }
}
