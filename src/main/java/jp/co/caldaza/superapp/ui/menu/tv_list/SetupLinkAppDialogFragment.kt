/*
 * Shows a full-screen confirmation dialog for setting up a linked app, which is identified by a
 * package name from string resources. While the dialog is built, a background coroutine asks
 * AppListViewModel for the app list and, on a match, keeps that entry and fills in its name and
 * icon on the main thread. The search button clears the TV setup flag, then either launches the
 * installed app or offers to open its store page. The store page uses the page URL from the
 * fetched entry, so that link depends on the list having loaded first.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.squareup.picasso.Picasso

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.models.AppData
import jp.co.caldaza.superapp.ui.ActionLogManager
import jp.co.caldaza.superapp.ui.appList.AppListViewModel
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.utils.AppInstallUtils
import jp.co.caldaza.superapp.utils.PrefsUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Dialog fragment for set up link app page
 */
class SetupLinkAppDialogFragment: DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.TransparentDialogTheme)
        // set layout of dialog
        dialog.setContentView(R.layout.setup_link_app_dialog_fragment)
        // app data of the link app, set once the app list has been loaded
        var linkAppData: AppData? = null
        // The ViewModel is scoped to this dialog fragment, so it lives only as long as the
        // fragment does.
        val viewModel = ViewModelProvider(this).get(AppListViewModel::class.java)
        GlobalScope.launch(
            ActivityCommon(context).errHandler
        ) {
            viewModel.getAppList(
                this@SetupLinkAppDialogFragment.requireContext(),
                { appList ->
                    appList?.forEach { appData ->
                        if (appData.packageName == getString(R.string.jcom_link_xa401_package_name)) {
                            // The click handlers below capture this value and read it only when
                            // the user presses yes, so it holds whatever the list call has set by
                            // then; it stays null if no entry matches.
                            linkAppData = appData
                            // The view updates run on the main dispatcher.
                            GlobalScope.launch(
                                Dispatchers.Main + ActivityCommon(requireContext()).errHandler
                            ) {
                                // This runs only after a match is found, so the name and icon
                                // appear when the list arrives rather than when the dialog opens.
                                dialog.findViewById<TextView>(R.id.text6)?.text = appData.appName
                                Picasso.with(requireContext())
                                    .load(appData.imageurl)
                                    .into(dialog.findViewById<ImageView>(R.id.app_icon))
                            }
                            // Leaves the success lambda after the first matching entry, so any
                            // later entries with the same package name are ignored.
                            return@getAppList
                        }
                    }
                },
                { _ ->
                    Toast.makeText(
                        context,
                        "\u30a2\u30d7\u30ea\u4e00\u89a7\u306e\u53d6\u5f97\u306b\u5931\u6557\u3057\u307e\u3057\u305f",
                        Toast.LENGTH_LONG
                    ).show()
                })
        }
        dialog.findViewById<Button>(R.id.button_cancel)?.setOnClickListener {
            // press cancel button
            dialog.dismiss()
        }
        dialog.findViewById<Button>(R.id.button_search)?.setOnClickListener {
            // check app is installed
            val isAppInstalled = AppInstallUtils.isAppInstalled(
                getString(R.string.jcom_link_xa401_package_name),
                requireContext()
            )
            // The setup-required flag is cleared before the branch, so it is cleared whether the
            // app is launched or the install prompt is shown, even if the user then declines.
            PrefsUtils.save(
                requireContext(),
                R.string.tv_setup_required_flag,
                false
            )
            if (isAppInstalled) {
                // record log
                ActionLogManager.addOtherAppLog(
                    requireContext(),
                    getString(R.string.jcom_link_xa401_package_name)
                )
                // if app is installed, launch jcom link app
                startActivity(
                    requireActivity()
                        .packageManager
                        ?.getLaunchIntentForPackage(getString(R.string.jcom_link_xa401_package_name))
                )
            } else {
                // if app is not installed, transition to google play
                AlertDialog.Builder(context)
                    .setMessage(getString(R.string.confirm_install_message))
                    .setPositiveButton(R.string.yes_button) { _, _ ->
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(linkAppData?.pageurl)
                            // Restricting the intent to the Play Store package keeps the page from
                            // opening in a browser; if nothing can handle it, startActivity throws
                            // and the catch below logs the error and shows a toast.
                            intent.setPackage("com.android.vending")
                            startActivity(intent)
                        } catch (e: Exception) {
                            Timber.e(e)
                            Toast.makeText(
                                context,
                                R.string.installPage_transition_error,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                    .setNegativeButton(getString(R.string.no_button), null)
                    .show()
            }
        }
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return dialog
    }
}
