/*
 * Shows the current user's recent orders, read from a Room database, in a list. It also opens the
 * caution screen when its row is tapped and wires the back button. onActivityCreated stores the
 * activity that retrieve needs. onStart then runs retrieve in a coroutine and binds the result on
 * the UI thread. The companion keeps one shared instance until onDestroy clears it.
 */
package jp.co.caldaza.superapp.ui.menu.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.menu.jcom.makeBackListener
import jp.co.caldaza.superapp.ui.menu.support.tsorder.database.TsoDatabase
import jp.co.caldaza.superapp.ui.menu.support.tsorder.models.OrderInfo
import jp.co.caldaza.superapp.utils.DateUtils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TSOrderHistoryCheckFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ts_order_history_check_fragment, container, false)
    }

    /**
     * This is set in onActivityCreated. If retrieve runs before that, it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragmentActivity : FragmentActivity

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        fragmentActivity = requireActivity()

        // The caution screen replaces the content of nav_host_fragment. The back-stack entry lets
        // Back return here. Its name is the new fragment's tag, which is still null because the
        // fragment has not been added yet.
        requireActivity().findViewById<LinearLayout>(R.id.ts_order_caution).setOnClickListener{
            val tsOrderCautionFragment = TSOrderCautionFragment.newInstance()
            requireActivity().supportFragmentManager
                .beginTransaction()
                .replace(R.id.nav_host_fragment, tsOrderCautionFragment)
                .addToBackStack(tsOrderCautionFragment.tag)
                .commit()
        }

        requireActivity().findViewById<ImageButton>(R.id.back_button).setOnClickListener(makeBackListener(this))
    }

    override fun onStart() {
        super.onStart()
        // The activity is captured on the main thread, so the background block can post back to it
        // without calling requireActivity after the fragment may have detached.
        val activity: FragmentActivity = requireActivity()

        // GlobalScope is not tied to this fragment's lifecycle, and its default dispatcher keeps
        // the query off the main thread. Each onStart starts a new query and builds a new adapter.
        GlobalScope.launch {
            val orderList = retrieve()

            activity.runOnUiThread {
                // The screen may have been left while the query ran.
                val myRecyclerView = view?.findViewById<RecyclerView>(R.id.ts_order_recycler_view) ?: return@runOnUiThread

                val layoutManager = LinearLayoutManager(activity)

                // Time-slot labels come from the ts_time_items array resource. The adapter maps
                // each order's timeSlot onto these labels.
                val timeSlotArray = DateUtils.getTimeSlotArray(R.array.ts_time_items, resources)
                val adapter = TSOrderHistoryCustomAdapter(orderList, timeSlotArray)

                myRecyclerView.adapter = adapter
                myRecyclerView.layoutManager = layoutManager
                myRecyclerView.setHasFixedSize(true)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared reference makes the next getInstance call build a fresh fragment.
        instance = null
    }


    companion object {
        private var instance : TSOrderHistoryCheckFragment? = null

        /**
         * Repeated calls return the same object until onDestroy sets it back to null.
         */
        fun getInstance() : TSOrderHistoryCheckFragment {
            if (instance == null) {
                instance = TSOrderHistoryCheckFragment()
            }

            return instance!!
        }

    }


    /**
     * Opens the Room database named by ts_history_table. If the schema version changes, stored
     * history is dropped instead of the open failing. Only orders for the current user's corp and
     * custAccount are returned. The database is closed once they are read.
     */
    suspend fun retrieve() : List<OrderInfo> {
        val db = Room.databaseBuilder(
            fragmentActivity,
            TsoDatabase::class.java,
            fragmentActivity.getString(R.string.ts_history_table)
        ).fallbackToDestructiveMigration().build()

        // corp and custAccount are read from the User singleton at the moment of the call, so the
        // filter follows whoever is current then.
        return db.orderInfoDao().getAll(
            User.getInstance().corp,
            User.getInstance().custAccount
        ).also { db.close() }
    }

}
