/*
 * Shows the inquiry screen and turns a tap on the free-call number into a phone call. The tap
 * checks the CALL_PHONE permission. When it is granted, callPhone asks for confirmation and places
 * the call directly. Otherwise the permission is requested, with an explanatory dialog first when
 * the system says a rationale should be shown. onRequestPermissionsResult sends a grant to
 * callPhone and a denial to launchPhoneApp, which opens the dialer instead, optionally after a
 * notice the user can switch off through a saved preference. Both phone paths read the number from
 * the same text view and log it before starting the phone activity.
 */
package jp.co.caldaza.superapp.ui.menu.support.result

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.ActionLogManager
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.utils.PrefsUtils
import jp.co.caldaza.superapp.utils.UiUtils

class InquiryFragment : BaseFragment() {

    companion object {
        /**
         * Packs the three values into the arguments bundle so they survive fragment re-creation.
         * troubleInfo goes in through putSerializable, which accepts it because String is
         * Serializable, and a null for any key is stored as null.
         */
        fun newInstance(
            troubleInfo: String?,
            telephoneNo: String?,
            memo: String?
        ): InquiryFragment {
            val fragment = InquiryFragment()
            val bundle = Bundle().apply {
                putSerializable(
                    EXTRA_KEY_TROUBLE_INFO,
                    troubleInfo
                )
                putString(
                    EXTRA_KEY_TELEPHONE_NO,
                    telephoneNo
                )
                putString(
                    EXTRA_KEY_MEMO,
                    memo
                )
            }
            fragment.arguments = bundle
            return fragment
        }

        private const val EXTRA_KEY_TROUBLE_INFO = "EXTRA_KEY_TROUBLE_INFO"
        private const val EXTRA_KEY_TELEPHONE_NO = "EXTRA_KEY_TELEPHONE_NO"
        private const val EXTRA_KEY_MEMO = "EXTRA_KEY_MEMO"
    }

    /**
     * Tag that onRequestPermissionsResult compares against to recognise answers to the requests
     * made from the click listener; both request calls pass it.
     */
    private val CALL_PHONE_PERMISSIONS_REQUEST_CODE = 200


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.inquiry_fragment,
            container,
            false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view exists here because onCreateView has already returned it; requireView throws if
        // it does not.
        val freeCallText = requireView().findViewById<TextView>(R.id.fc_number_text)
        freeCallText.apply {
            setOnClickListener {
                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.CALL_PHONE
                    )
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    // The label's own text is the number dialled, so whatever the layout shows is
                    // what gets called.
                    callPhone(text.toString())

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.CALL_PHONE
                    )
                ) {
                    // The user has denied before, so the reason is explained first. Only the Yes
                    // button re-requests; No leaves the tap with no further effect.
                    AlertDialog.Builder(requireActivity())
                        .setTitle(R.string.call_phone_permission_dlg_title)
                        .setMessage(R.string.call_phone_permission_dlg_msg)
                        .setPositiveButton(R.string.set_yes_btn) { _, _ ->
                            requestPermissions(
                                arrayOf(Manifest.permission.CALL_PHONE),
                                CALL_PHONE_PERMISSIONS_REQUEST_CODE
                            )
                        }.setNegativeButton(R.string.set_no_btn) { _, _ -> }.show()
                        .setCancelable(false)

                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.CALL_PHONE
                    )
                ) {
                    // This covers the first request, or a user who chose not to be asked again. In
                    // the latter case the system answers at once with a denial, which
                    // onRequestPermissionsResult turns into the dialer fallback.
                    requestPermissions(
                        arrayOf(Manifest.permission.CALL_PHONE),
                        CALL_PHONE_PERMISSIONS_REQUEST_CODE
                    )

                } else {
                    launchPhoneApp(text.toString())
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        val freeCallText = requireView().findViewById<TextView>(R.id.fc_number_text)

        if (requestCode == CALL_PHONE_PERMISSIONS_REQUEST_CODE) {
            // An empty result array occurs when the request is interrupted, so it is treated as a
            // denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(freeCallText.text.toString())

            } else {
                // Without the permission, offer the dialer instead; the notice can be turned off
                val showDeniedDialog = PrefsUtils.get(
                    requireContext(),
                    R.string.prefs_value_call_denied_dlg,
                    true
                )

                // A one-element array lets the checkbox listener and the Close button share the
                // tick state. It starts unticked, matching the dialog's initial check.
                val checkedItems = booleanArrayOf(false)
                if (showDeniedDialog) {
                    AlertDialog.Builder(requireActivity())
                        .setCustomTitle(customDialogTitle(getString(R.string.call_phone_permission_denied_title)))
                        .setMultiChoiceItems(
                            arrayOf(getString(R.string.never_ask_again_btn)),
                            checkedItems
                        ) { _, _, isChecked ->
                            checkedItems[0] = isChecked

                        }.setPositiveButton(R.string.close_btn) { _, _ ->
                            if (checkedItems[0]) {
                                // Stores false under the flag read above, so later denials skip
                                // the notice and go straight to the dialer.
                                PrefsUtils.save(
                                    requireContext(),
                                    R.string.prefs_value_call_denied_dlg,
                                    false
                                )
                            }
                            launchPhoneApp(freeCallText.text.toString())
                        }.show().setCancelable(false)

                } else {
                    launchPhoneApp(freeCallText.text.toString())
                }
            }
        }
    }

    fun callPhone(telNo: String) {
        val freeCallText = requireView().findViewById<TextView>(R.id.fc_number_text)
        // ACTION_CALL places the call without further user action, which is why it needs
        // CALL_PHONE and is reached only after a grant check.
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$telNo"))
        // Cancelable is turned off on the shown dialog, so back presses and outside taps do not
        // dismiss it; only its two buttons do.
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.call_phone_confirm_title)
            .setPositiveButton(R.string.call_phone_yes) { _, _ ->
                ActionLogManager.addCallPhoneLog(
                    requireContext(),
                    freeCallText.text?.toString()
                )
                // The log records the number shown on the label, which in every caller here equals
                // telNo.
                startActivity(intent)

            }.setNegativeButton(R.string.call_phone_cancel) { _, _ -> }.show()
            .setCancelable(false)
    }

    fun launchPhoneApp(telNo: String) {
        val freeCallText = requireView().findViewById<TextView>(R.id.fc_number_text)
        // ACTION_DIAL only opens the dialer with the number filled in, so it works without
        // CALL_PHONE and serves as the fallback.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$telNo"))
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.launch_phone_app_dlg_title)
            .setMessage(R.string.launch_phone_app_dlg_msg)
            .setPositiveButton(R.string.launch_phone_app_yes) { _, _ ->
                ActionLogManager.addCallPhoneLog(
                    requireContext(),
                    freeCallText.text?.toString()
                )
                startActivity(intent)

            }.setNegativeButton(R.string.call_phone_cancel) { _, _ -> }.show()
            .setCancelable(false)
    }

    /**
     * Builds a plain TextView to use as a dialog title. The dimension is read in pixels and passed
     * with COMPLEX_UNIT_PX so it is not scaled twice. Each side gets 16dp of padding, converted to
     * whole pixels.
     */
    fun customDialogTitle(dialogTitle: String): TextView {
        return TextView(requireContext()).apply {
            text = dialogTitle
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_pico))
            setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlack))
            setPadding(
                UiUtils.convertDp2Px(16f, requireContext()).toInt(),
                UiUtils.convertDp2Px(16f, requireContext()).toInt(),
                UiUtils.convertDp2Px(16f, requireContext()).toInt(),
                UiUtils.convertDp2Px(16f, requireContext()).toInt()
            )
        }
    }
}
