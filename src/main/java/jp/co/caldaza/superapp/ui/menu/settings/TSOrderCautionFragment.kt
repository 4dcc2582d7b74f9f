/*
 * Shows a fixed caution screen inflated from its layout and makes the back button return through
 * the shared back listener. newInstance builds a fresh instance with no arguments.
 */
package jp.co.caldaza.superapp.ui.menu.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.menu.jcom.makeBackListener

class TSOrderCautionFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ts_order_caution_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The button is searched for across the activity's whole view hierarchy, not only this
        // fragment's own view.
        requireActivity().findViewById<ImageButton>(R.id.back_button).setOnClickListener(makeBackListener(this))
    }

    companion object {
        fun newInstance(): TSOrderCautionFragment = TSOrderCautionFragment()
    }
}
