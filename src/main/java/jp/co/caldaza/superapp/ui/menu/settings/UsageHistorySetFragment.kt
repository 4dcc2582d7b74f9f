/*
 * Settings screen whose switch mirrors a stored boolean under prefs_value_opt_key, defaulting to
 * false. Each toggle saves at once. Turning the switch on also shows TargetConfirmDialogFragment
 * and watches that dialog's lifecycle. When the dialog is destroyed, the switch is set from the
 * stored value again. The companion keeps one shared instance until onDestroy clears it.
 */
package jp.co.caldaza.superapp.ui.menu.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageButton

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.menu.jcom.makeBackListener
import jp.co.caldaza.superapp.ui.top.TargetConfirmDialogFragment
import jp.co.caldaza.superapp.utils.PrefsUtils

class UsageHistorySetFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.usage_history_set_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The switch is looked up through the activity's whole view hierarchy.
        val changeSwitch = requireActivity().findViewById<CompoundButton>(R.id.change_switch)

        // The stored state is applied before the listener is attached, so restoring it neither
        // saves again nor opens the dialog.
        changeSwitch.isChecked = PrefsUtils.get(
            requireContext(),
            R.string.prefs_value_opt_key,
            false
        )

        // The opt-in is saved at once; turning it on also shows the confirmation dialog, whose
        // Cancel saves it off again. The switch then rereads the stored value when the dialog goes.
        changeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            PrefsUtils.save(requireContext(), R.string.prefs_value_opt_key, isChecked)
            if (isChecked) {
                val dialog = TargetConfirmDialogFragment()
                // ON_DESTROY fires however the dialog ends. The isAdded check avoids
                // requireContext throwing if this fragment has already detached.
                dialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY && isAdded) {
                        // CompoundButton calls its listener only when the state actually changes.
                        // If true is stored, the switch is already on and nothing happens. If
                        // false is stored, the switch turns off, the listener saves false and no
                        // dialog opens.
                        buttonView.isChecked = PrefsUtils.get(requireContext(), R.string.prefs_value_opt_key, false)
                    }
                })
                // The dialog is shown with childFragmentManager, so it is managed as a child of
                // this fragment.
                dialog.show(childFragmentManager, TargetConfirmDialogFragment::class.java.simpleName)
            }
        }

        requireActivity().findViewById<ImageButton>(R.id.back_button).setOnClickListener(makeBackListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared reference makes the next getInstance call build a fresh fragment.
        instance = null
    }


    companion object {
        private var instance: UsageHistorySetFragment? = null

        fun getInstance() : UsageHistorySetFragment {
            if (instance == null) {
                instance = UsageHistorySetFragment()
            }

            return instance!!
        }
    }


}
