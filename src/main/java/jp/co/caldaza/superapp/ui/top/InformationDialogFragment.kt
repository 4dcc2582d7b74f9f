package jp.co.caldaza.superapp.ui.top

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.utils.UiUtils

class InformationDialogFragment : DialogFragment() {
    /**
     * Read only when the dialog is built, so it must be set before the dialog is shown. It is kept
     * in the arguments, so that a recreated dialog shows it again.
     */
    var message: String?
        get() = arguments?.getString("message")
        set(value) { arguments = Bundle().apply { putString("message", value) } }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.TransparentDialogTheme)
        dialog.setContentView(R.layout.information_dialog_fragment)
        val view: TextView = dialog.findViewById(R.id.information)
        // Empty link targets are ignored; any other URL opens in whichever app handles ACTION_VIEW
        // for it.
        UiUtils.setTextViewHTML(view, message) { url: String ->
            if (url.isNotEmpty()) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }
        // Without this movement method, links in the text do not respond to taps.
        view.movementMethod = LinkMovementMethod.getInstance()

        val button = dialog.findViewById(R.id.button_close) as Button?
        button?.setOnClickListener { dialog.dismiss() }
        return dialog
    }
}
