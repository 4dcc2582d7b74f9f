/*
 * Shows a confirmation dialog whose two buttons both store false under
 * target_confirm_dialog_display_flag before dismissing it; only cancel also stores false under
 * prefs_value_opt_key.
 */
package jp.co.caldaza.superapp.ui.top

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.DialogFragment
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.utils.PrefsUtils

class TargetConfirmDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.TransparentDialogTheme)
        dialog.setContentView(R.layout.target_confirm_dialog_fragment)

        // A button missing from the layout simply gets no listener.
        val buttonCancel = dialog.findViewById<Button>(R.id.button_cancel)
        buttonCancel?.setOnClickListener {
            // Both preferences are written before the dismiss; OK leaves the opt key unchanged, so
            // it keeps whatever value it held.
            PrefsUtils.save(requireContext(), R.string.prefs_value_opt_key, false)
            PrefsUtils.save(requireContext(), R.string.target_confirm_dialog_display_flag, false)
            dialog.dismiss()
        }

        val buttonOk = dialog.findViewById<Button>(R.id.button_ok)
        buttonOk?.setOnClickListener {
            PrefsUtils.save(requireContext(), R.string.target_confirm_dialog_display_flag, false)
            dialog.dismiss()
        }

        return dialog
    }

}
