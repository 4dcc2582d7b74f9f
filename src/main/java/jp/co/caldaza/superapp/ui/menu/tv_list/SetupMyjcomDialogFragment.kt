/*
 * Shows a full-screen dialog with cancel and start-setup buttons. Start-setup reads a stored
 * no-display flag: when that flag is unset or false, an intermediate browser-launch dialog is
 * shown, and otherwise the setup URL from resources is opened directly with an ACTION_VIEW intent.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.DialogFragment

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.menu.tv_guide.BrowserLaunchDialogFragment

/**
 * my jcom registration related final confirmation dialog
 */
class SetupMyjcomDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.TransparentDialogTheme)
        // set layout of dialog
        dialog.setContentView(R.layout.setup_myjcom_dialog_fragment)
        // processing when pressing the Cancel button
        dialog.findViewById<Button>(R.id.button_cancel)?.setOnClickListener {
            dialog.dismiss()
        }
        // processing when pressing the Start Setup button
        dialog.findViewById<Button>(R.id.setup_button)?.setOnClickListener {
            // Change the display of dialog depending on the state of No Display flag
            if (this.activity?.getSharedPreferences("dataStore", Context.MODE_PRIVATE)!!
                    .getBoolean(
                        "browserLaunchNoDispFlg", false
                    ) == false
            ) {
                val browserLaunchDialog = BrowserLaunchDialogFragment(TV)
                // Shows the browser-launch dialog only when no fragment under this tag has a live
                // dialog, so repeated taps do not stack copies; showNow commits at once, so the
                // next tap already finds it.
                if ((activity?.supportFragmentManager?.findFragmentByTag("browserLaunchDialog") as? DialogFragment)?.dialog == null) {
                    browserLaunchDialog.showNow(
                        this.activity?.supportFragmentManager!!,
                        "browserLaunchDialog"
                    )
                }
            } else {
                // my jcom setting URL
                val myJcomUrl = Uri.parse(context?.getString(R.string.tv_setup_myjcom_url))
                // Started from the fragment's context, so nothing opens if the fragment is no
                // longer attached and context is null.
                context?.startActivity(Intent(Intent.ACTION_VIEW, myJcomUrl))
            }
        }
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return dialog
    }

    companion object {
        /**
         * Passed to BrowserLaunchDialogFragment when that dialog is created from this one.
         */
        const val TV = "TVRELATION"
    }
}
