/*
 * Shows a full-screen details dialog for one app: its name, icon, tutorial image and a free or
 * paid label, with a cancel button and an install area. The app data lives in the fragment
 * arguments, written by the secondary constructor and read back through the appData getter on each
 * use. Tapping install opens a yes/no confirmation, and yes sends a view intent for the app's page
 * URL to the Play Store package, logging and showing a toast on failure.
 */
package jp.co.caldaza.superapp.ui.appList

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.squareup.picasso.Picasso

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.models.AppData

import timber.log.Timber

/**
 * アプリ詳細情報のダイアログ
 */
class AppListInfoDialogFragment() : DialogFragment() {

    companion object {
        private const val EXTRA_KEY_APP_DATA = "EXTRA_KEY_APP_DATA"
    }

    /** The app shown, kept in the arguments so that a recreated dialog shows it again. */
    val appData: AppData
        get() = requireArguments().getSerializable(EXTRA_KEY_APP_DATA) as AppData

    /**
     * Creating the dialog through the no-argument constructor leaves arguments unset, so the first
     * read of appData would make requireArguments throw.
     */
    constructor(appData: AppData) : this() {
        arguments = Bundle().apply { putSerializable(EXTRA_KEY_APP_DATA, appData) }
    }

    /**
     * 初期処理
     */
    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(
        savedInstanceState: Bundle?
    ): Dialog {
        val dialog = Dialog(requireContext(), R.style.TransparentDialogTheme)
        dialog.setContentView(R.layout.app_information_dialog)

        // タイトル
        dialog.findViewById<TextView>(R.id.title_packegeName)?.text = appData.appName
        // アプリアイコン
        Picasso.with(requireContext()).load(appData.imageurl).into(dialog.findViewById<ImageView>(R.id.packegeIcon))
        // アプリ名
        dialog.findViewById<TextView>(R.id.packegeName)?.text = appData.appName
        // チュートリアル画像
        Picasso.with(requireContext()).load(appData.tutorial).into(dialog.findViewById<ImageView>(R.id.tutorial))

        dialog.findViewById<Button>(R.id.back)?.text = "キャンセル"
        // 閉じる
        dialog.findViewById<Button>(R.id.back)?.setOnClickListener {
            // Closes only this details dialog, and no install flow is started.
            dialog.dismiss()
        }

        // インストールボタンの文言と有料・無料表示
        dialog.findViewById<TextView>(R.id.installText).text = "インストール"
        val paidOrFreeText = dialog.findViewById<TextView>(R.id.paidOrFreeText)
        // Only the value 1 counts as paid, so null, 0 or 2 all give the free label.
        if (appData.paidOrFree == null || 1 != appData.paidOrFree) {
            paidOrFreeText.text = "(無料)"
        } else {
            paidOrFreeText.text = "(有料)"
        }

        // インストール
        dialog.findViewById<LinearLayout>(R.id.installPageButton)?.setOnClickListener {

            // ストアのアプリページへ遷移する確認ダイアログ
            val builder = AlertDialog.Builder(context)
            builder.setMessage(getString(R.string.confirm_install_message))
                .setPositiveButton(R.string.yes_button) { _, _ ->
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(appData.pageurl)
                        // Limiting the intent to the Play Store package means a device without it
                        // cannot resolve the intent and startActivity throws, which the catch
                        // below turns into a toast.
                        intent.setPackage("com.android.vending")
                        startActivity(intent)
                    } catch (e: Exception) {
                        Timber.e(e)
                        Toast.makeText(context, R.string.installPage_transition_error, Toast.LENGTH_LONG).show()
                    }
                }
                .setNegativeButton(getString(R.string.no_button), null)
            builder.show()
        }

        // Stretches the dialog window to fill the screen in both directions.
        dialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        return dialog
    }
}
