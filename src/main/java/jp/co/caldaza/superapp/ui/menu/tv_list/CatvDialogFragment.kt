/*
 * Builds a transparent dialog with two buttons: one closes it, the other sends the user on to the
 * CATV guide page. The second button's path depends on the boolean "browserLaunchNoDispFlg" in the
 * "dataStore" preferences: while it is false a BrowserLaunchDialogFragment is shown first, and
 * once it is true the URL from R.string.catv_guide_url opens directly through a view intent.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.DialogFragment
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.menu.tv_guide.BrowserLaunchDialogFragment

class CatvDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.TransparentDialogTheme)
        dialog.setContentView(R.layout.catv_dialog)

        val backButton:Button? = dialog.findViewById(R.id.back)
        backButton?.setOnClickListener{
            dialog.dismiss()
        }

        val aboutButton:Button? = dialog.findViewById(R.id.about)
        aboutButton?.setOnClickListener{
            val prefs = activity?.getSharedPreferences(
                "dataStore", Context.MODE_PRIVATE
            ) ?: throw NullPointerException()
            // A missing key reads as false, so on first use the confirmation dialog path is taken.
            val setFlg = prefs.getBoolean("browserLaunchNoDispFlg", false)

            if (!setFlg) {
                val browserLaunchDialogFragment =
                    BrowserLaunchDialogFragment(CATV)
                val shownDialogFragment = activity?.supportFragmentManager
                    ?.findFragmentByTag("browserLaunchDialog") as? DialogFragment
                // 表示中のダイアログがない場合のみ表示する
                if (shownDialogFragment?.dialog == null) {
                    (activity?.supportFragmentManager ?: throw NullPointerException())
                        .let {
                            // showNow commits the transaction at once, so a quick second tap
                            // already finds this tag and does not stack a second dialog.
                            browserLaunchDialogFragment.showNow(
                                it, "browserLaunchDialog"
                            )
                        }
                }
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(context?.getString(R.string.catv_guide_url)))
                context?.startActivity(intent)
            }
        }

        return dialog
    }

    companion object {
        const val CATV = "CATV"
    }
}
