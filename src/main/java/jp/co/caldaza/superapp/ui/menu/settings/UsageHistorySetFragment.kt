package jp.co.caldaza.superapp.ui.menu.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageButton

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.menu.jcom.makeBackListener
import jp.co.caldaza.superapp.utils.PrefsUtils

class UsageHistorySetFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.usage_history_set_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val switchListener = requireActivity().findViewById<CompoundButton>(R.id.change_switch)

        // Starts from the stored preference and is off when nothing is stored. It is set before
        // the listener is attached, so the initial value triggers no callback.
        switchListener.isChecked = PrefsUtils.get(
            requireContext(),
            R.string.prefs_value_opt_key,
            false
        )

        switchListener.setOnCheckedChangeListener { buttonView, isChecked ->
        }

        requireActivity().findViewById<ImageButton>(R.id.back_button).setOnClickListener(makeBackListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }


    companion object {
        private var instance: UsageHistorySetFragment? = null

        /**
         * Returns the same fragment until onDestroy clears it, after which a new one is created.
         */
        fun getInstance() : UsageHistorySetFragment {
            if (instance == null) {
                instance = UsageHistorySetFragment()
            }

            return instance!!
        }
    }


}
