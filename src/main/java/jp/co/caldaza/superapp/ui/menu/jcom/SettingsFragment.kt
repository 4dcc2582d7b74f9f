package jp.co.caldaza.superapp.ui.menu.jcom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ListView

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseFragment

class SettingsFragment : BaseFragment() {

    companion object {

        /**
         * One shared instance, created on the first read of this property. The setter is private,
         * so only this getter assigns it, and it never returns null.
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

        return inflater.inflate(R.layout.settings_and_agreement, container, false)
    }

    /**
     * All views here are found through the activity, not this fragment's root. They must already
     * be in the activity's hierarchy by this point.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val backButton = requireActivity().findViewById<ImageButton>(R.id.back_button)
        backButton.setOnClickListener(makeBackListener(this))

        val activity = requireActivity()

        val listAdapterSettings = SettingsListAdapter(activity, arrayOf(
            SettingsListContent(Feature.PUSH_NOTIFICATION,
                activity.getString(R.string.setagree_push_notification)),
            SettingsListContent(Feature.COLLECT_STATISTICS,
                activity.getString(R.string.setagree_collect_statistics))),
            R.layout.settings_and_agreement_row
        )
        val listViewSettings = activity.findViewById<ListView>(R.id.listView_settings)
        listViewSettings.adapter = listAdapterSettings
        listViewSettings.onItemClickListener = makeItemClickListener(this)

        // Row order is free to change. Clicks dispatch on each row's feature id, which the adapter
        // reports as its item id, not on the row position.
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

        // The logout row uses its own layout. That layout still needs a view with id textView, or
        // the adapter returns no view for the row.
        val listAdapterLogout = SettingsListAdapter(
            activity, arrayOf(
            SettingsListContent(Feature.LOGOUT,
                activity.getString(R.string.setagree_logout))),
            R.layout.settings_and_agreement_logout
        )
        val listViewLogout =
            activity.findViewById<ListView>(R.id.listView_logout)
        listViewLogout.adapter = listAdapterLogout
        // The same click listener serves every list, so a feature is handled the same way wherever
        // it is listed.
        listViewLogout.onItemClickListener = makeItemClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
