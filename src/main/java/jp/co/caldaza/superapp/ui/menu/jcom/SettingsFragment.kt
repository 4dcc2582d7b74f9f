/*
 * Builds a settings screen from four ListViews and routes row taps to other screens. Each list is
 * backed by a SettingsListAdapter over a fixed array of SettingsListContent entries. All four
 * lists share one click listener from makeItemClickListener, which switches on the row id the
 * adapter derives from each entry's Feature, not on the row position. Most features replace the
 * fragment in nav_host_fragment and push that transaction on the back stack, which the back button
 * pops again. Support opens a URL through another activity, and logout asks for confirmation
 * first.
 */
package jp.co.caldaza.superapp.ui.menu.jcom

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ListView

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.ui.menu.settings.TSOrderHistoryCheckFragment
import jp.co.caldaza.superapp.ui.menu.settings.UsageHistorySetFragment
import jp.co.caldaza.superapp.ui.message.MessageListFragment
import jp.co.caldaza.superapp.ui.rights.RightsFragment
import jp.co.caldaza.superapp.ui.rules.RulesFragment

class SettingsFragment : BaseFragment() {

    companion object {

        /**
         * On the first read the getter builds one SettingsFragment through the private setter, and
         * later reads return that same object. Outside code cannot assign it.
         */
        var instance: SettingsFragment? = null
            private set(value) {
                field = value
            }
            get() {
                if (field == null) {
                    instance = SettingsFragment()
                }
                return field
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.settings_and_agreement, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The lookups go through the activity rather than the fragment's view, so they find these
        // views only while the fragment's layout is part of the activity's view hierarchy.
        val backButton = requireActivity().findViewById<ImageButton>(R.id.back_button)
        backButton.setOnClickListener(makeBackListener(this))

        val activity = requireActivity()

        // The array order is the row order. Labels are resolved from string resources here, once
        // per call.
        val listAdapterSettings = SettingsListAdapter(activity, arrayOf(
            SettingsListContent(Feature.PUSH_NOTIFICATION,
                activity.getString(R.string.setagree_push_notification)),
            SettingsListContent(Feature.COLLECT_STATISTICS,
                activity.getString(R.string.setagree_collect_statistics))),
            R.layout.settings_and_agreement_row
        )
        val listViewSettings = activity.findViewById<ListView>(R.id.listView_settings)
        listViewSettings.adapter = listAdapterSettings
        // The same kind of listener serves every list because it routes by item id. For example,
        // the second row of the misc list reports getItemId(1), which is Feature.LICENCE.id.
        listViewSettings.onItemClickListener = makeItemClickListener(this)

        val listAdapterAgreement = SettingsListAdapter(
            activity, arrayOf(
            SettingsListContent(Feature.AGREEMENT_AND_PRIVACY_POLICY,
                activity.getString(R.string.setagree_agreement_privacy)),
            SettingsListContent(Feature.TRADEMARK,
                activity.getString(R.string.setagree_trademark))
            ),
            R.layout.settings_and_agreement_row
        )
        val listViewAgreement =
            activity.findViewById<ListView>(R.id.listView_agreement)
        listViewAgreement.adapter = listAdapterAgreement
        listViewAgreement.onItemClickListener = makeItemClickListener(this)


        val listAdapterMisc = SettingsListAdapter(
            activity, arrayOf(
            SettingsListContent(Feature.ABOUT,
                activity.getString(R.string.setagree_about)),
            SettingsListContent(Feature.LICENCE,
                activity.getString(R.string.setagree_licence)),
            SettingsListContent(Feature.SUPPORT,
                activity.getString(R.string.setagree_support)),
            SettingsListContent(Feature.TSORDER,
                activity.getString(R.string.setagree_tsorder))),
            R.layout.settings_and_agreement_row
        )
        val listViewMisc =
            activity.findViewById<ListView>(R.id.listView_misc)
        listViewMisc.adapter = listAdapterMisc
        listViewMisc.onItemClickListener = makeItemClickListener(this)

        // This list uses its own row layout. The adapter only returns a row if that layout also
        // contains R.id.textView.
        val listAdapterLogout = SettingsListAdapter(
            activity, arrayOf(
            SettingsListContent(Feature.LOGOUT,
                activity.getString(R.string.setagree_logout))),
            R.layout.settings_and_agreement_logout
        )
        val listViewLogout =
            activity.findViewById<ListView>(R.id.listView_logout)
        listViewLogout.adapter = listAdapterLogout
        listViewLogout.onItemClickListener = makeItemClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

/**
 * requireActivity throws IllegalStateException if the fragment is not attached when the listener
 * is built. The manager is captured then and reused on every click. popBackStack undoes the most
 * recent back stack entry, such as one added by makeInflateButtonListener.
 */
fun makeBackListener(that: BaseFragment): View.OnClickListener {
    val activity = that.requireActivity()
    val manager = activity.supportFragmentManager
    return object : View.OnClickListener {
        override fun onClick(v: View?) {
            manager.popBackStack()
        }
    }

}

/**
 * featureId is the value returned by SettingsListAdapter.getItemId, meaning the Feature id of the
 * tapped entry. An id not matched below does nothing. Each navigation listener is built and
 * invoked at once, and the row view passed to it is not used.
 */
fun makeItemClickListener(that: SettingsFragment): AdapterView.OnItemClickListener {
    return object: AdapterView.OnItemClickListener {
        override fun onItemClick(
            adapter: AdapterView<*>?,
            view: View?,
            row: Int,
            featureId: Long
        ) {
            when (featureId) {
                Feature.LOGOUT.id -> onLogout(that)
                // The trademark and agreement branches return without navigating when their
                // getInstance returns null.
                Feature.ABOUT.id -> makeInflateButtonListener(that,
                    AboutAppFragment.getInstance()).onClick(view)
                Feature.LICENCE.id -> makeInflateButtonListener(that,
                    OssLicenceFragment.getInstance()).onClick(view)
                Feature.SUPPORT.id -> {
                    // This is an implicit intent, so startActivity throws
                    // ActivityNotFoundException if no installed app can view the URL.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(that.getString(R.string.setagree_supportURL))
                    that.startActivity(intent)
                }
                Feature.TSORDER.id -> {
                    makeInflateButtonListener(that,
                        TSOrderHistoryCheckFragment.getInstance()).onClick(view)
                }
                Feature.TRADEMARK.id -> {
                    val child = (RightsFragment.getInstance() ?: return)
                    // The flag is set before the transaction is built, so it is already on the
                    // fragment when it is shown.
                    child.paddingBottom = true
                    makeInflateButtonListener(that,
                        child).onClick(view)
                }
                Feature.AGREEMENT_AND_PRIVACY_POLICY.id -> {
                    val child = (RulesFragment.getInstance() ?: return)
                    child.paddingBottom = true
                    makeInflateButtonListener(that,
                        child).onClick(view)
                }
                // This branch obtains its fragment through newInstance, while the other navigation
                // branches use getInstance.
                Feature.PUSH_NOTIFICATION.id -> makeInflateButtonListener(that,
                    MessageListFragment.newInstance()).onClick(view)
                Feature.COLLECT_STATISTICS.id -> {
                    makeInflateButtonListener(that,
                        UsageHistorySetFragment.getInstance()).onClick(view)
                }
            }
        }
    }
}

/**
 * The activity and context are captured before the dialog is shown. The positive button then logs
 * out through ActivityCommon with that context. The negative button has no listener and only
 * dismisses the dialog.
 */
fun onLogout(that: SettingsFragment) {
    val activity = that.requireActivity()
    val context = that.requireContext()

    AlertDialog.Builder(activity)
        .setMessage(activity.getString(R.string.logout_message))
        .setPositiveButton(R.string.yes_button,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    ActivityCommon(context).logout()
                }
            })
        .setNegativeButton(activity.getString(R.string.no_button), null)
        .show()
}

/**
 * The activity is resolved at click time. replace removes the current fragment from
 * nav_host_fragment, and addToBackStack keeps the transaction under curFragment.tag, so a later
 * popBackStack brings the current fragment back. commit schedules the change rather than running
 * it immediately.
 */
fun makeInflateButtonListener(curFragment: BaseFragment, toFragment: BaseFragment): View.OnClickListener {
    return object : View.OnClickListener {
        override fun onClick(v: View?) {
            val activity = curFragment.requireActivity()
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment, toFragment)
                .addToBackStack(curFragment.tag)
                .commit()
        }
    }
}
