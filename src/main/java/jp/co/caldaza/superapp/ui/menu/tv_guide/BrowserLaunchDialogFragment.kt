/*
 * Asks for confirmation in a dialog that cannot be cancelled and has a "don't show again"
 * checkbox, then opens a browser view. The url argument is either one of two marker constants,
 * each opening a fixed address from resources, or an address that is opened as it is. The checkbox
 * state lives in a one-element array: the list listener writes it, and the Yes handler reads it to
 * save browserLaunchNoDispFlg in the dataStore preferences.
 */
package jp.co.caldaza.superapp.ui.menu.tv_guide

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.ActionLogManager
import jp.co.caldaza.superapp.ui.menu.tv_list.CatvDialogFragment
import jp.co.caldaza.superapp.ui.menu.tv_list.SetupMyjcomDialogFragment
import jp.co.caldaza.superapp.utils.PrefsUtils

/**
 * ブラウザ起動ダイアログ
 */
class BrowserLaunchDialogFragment(): DialogFragment() {
  /**
   * The framework uses the no-argument constructor when it recreates the fragment, and url is then
   * read back from the arguments.
   */
  constructor(url: String?) : this() { arguments = Bundle().apply { putString("url", url) } }

  /** Kept in the arguments, so a dialog the framework recreates still has it. */
  val url: String? get() = arguments?.getString("url")

  /**
   * Builds a fresh dialog each time it is called. If the fragment has no activity,
   * IllegalStateException is thrown.
   */
  @SuppressLint("ApplySharedPref")
  @Suppress("LocalVariableName", "DEPRECATION")
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val items = arrayOf<CharSequence>("今後このメッセージを表示しない")
        val checkedItems = booleanArrayOf(false)

        // ダイアログのタイトルを設定(サイズ変更)
        val title = TextView(context)
        title.setText(R.string.dialog_browser_launch)
        title.textSize = 20f
        title.setTextColor(Color.BLACK)
        title.setPadding(30, 30, 30, 30)

    val sharedPref = requireActivity().getSharedPreferences("dataStore", Context.MODE_PRIVATE)
    // The flag is reset to false whenever the dialog is built, so it ends up true only if Yes is
    // pressed with the box checked. commit() writes synchronously.
    sharedPref.edit().putBoolean("browserLaunchNoDispFlg", false).commit()

        return activity?.let {
            // ダイアログの生成
            val builder = AlertDialog.Builder(it)
            builder.setCustomTitle(title)
                    .setMultiChoiceItems(items, checkedItems) { _, _, isChecked -> checkedItems[0] = isChecked }
                    .setPositiveButton(R.string.dialog_yes) { _, _ ->
                      if (checkedItems[0]) {
                        sharedPref.edit().putBoolean("browserLaunchNoDispFlg", true).commit()
                      }

                      // For example, if url equals SetupMyjcomDialogFragment.TV, the setup page
                      // opens and tv_setup_required_flag is saved as false. Any non-marker value,
                      // such as a page address, is opened itself and addRecResvLog is recorded.
                      when (url) {
                        SetupMyjcomDialogFragment.TV -> {
                          val intent = Intent(Intent.ACTION_VIEW, Uri.parse(context?.getString(R.string.tv_setup_myjcom_url)))
                          context?.startActivity(intent)

                          PrefsUtils.save(requireContext(),R.string.tv_setup_required_flag, false)
                        }
                        CatvDialogFragment.CATV -> {
                          val intent = Intent(Intent.ACTION_VIEW, Uri.parse(context?.getString(R.string.catv_guide_url)))
                          context?.startActivity(intent)
                        }
                        else -> {
                          val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                          startActivity(viewIntent)

                          ActionLogManager.addRecResvLog(requireActivity())
                        }
                      }
                    }
                    .setNegativeButton(R.string.dialog_no) { _, _ -> }
            // Back presses and outside taps do not close it, so the user must pick Yes or No. No
            // only dismisses the dialog.
            isCancelable = false
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
