package jp.co.caldaza.superapp.ui.menu.tv_list

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.ImageButton

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.common.ActivityCommon

/**
 * Class for fragemnt corresponding to reclist
 */
class TvListRecListFragment : BaseFragment() {

    /**
     * Assigned in onActivityCreated and null before that.
     */
    private var activityCommon: ActivityCommon? = null

    /**
     * Class for object
     */
    companion object {
        /** class name tag */
        const val TAG_NAME = "recList"

        /**
         * Fragment Creation
         */
        fun newInstance(): TvListRecListFragment {
            // Takes no arguments and sets no arguments bundle.
            return TvListRecListFragment()
        }
    }

    /**
     * Processing when creating View
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup?
     * @param savedInstanceState Bundle?
     *
     * @return Root View
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.reclist_fragment, container, false)
    }

    /**
     * Processing when Activity is created
     *
     * @param savedInstanceState Bundle?
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The listeners below use requireView(), which works here because onCreateView has already
        // returned the inflated layout.
        super.onActivityCreated(savedInstanceState)
        activityCommon = ActivityCommon(context)

        // accept cookies
        CookieManager.getInstance().setAcceptCookie(true)

        // open the rec program list page
        requireView().findViewById<ImageButton>(R.id.reclist_button).setOnClickListener {
            // Opens the page in whatever app handles ACTION_VIEW for this URL. If none exists,
            // startActivity throws ActivityNotFoundException.
            val url = Uri.parse(getString(R.string.rec_program_list_url))
            val recListIntent = Intent(Intent.ACTION_VIEW, url)
            startActivity(recListIntent)
        }

        // open the rec reservation page
        requireView().findViewById<ImageButton>(R.id.rec_reservation_button).setOnClickListener {
            // Same pattern as the list button, using the reservation URL.
            val url = Uri.parse(getString(R.string.rec_reserve_url))
            val recReservationIntent = Intent(Intent.ACTION_VIEW, url)
            startActivity(recReservationIntent)
        }

    }
}
