/*
 * Shows the order-completed screen and hides the host's progress bar once the view exists. It
 * offers two routes back to the support menu: the close button swaps a SupportFragment into the
 * nav host container, and a back press asks TopActivity to switch to its SUPPORT screen.
 */
package jp.co.caldaza.superapp.ui.menu.support.tsorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseActivity
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.menu.support.SupportFragment
import jp.co.caldaza.superapp.ui.top.TopActivity

class TsorderCompletedFragment : BaseFragment() {

    companion object {
        fun newInstance() = TsorderCompletedFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.tsorder_completed_fragment, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as BaseActivity).hideProgressBar()

        view.findViewById<Button>(R.id.closeButton)
            .setOnClickListener {
                val fragment = SupportFragment.newInstance()
                val manager = requireActivity().supportFragmentManager
                val transaction = manager.beginTransaction()
                // replace removes whatever fragment fills nav_host_fragment, this one included,
                // and the swap is not added to the back stack.
                transaction.replace(R.id.nav_host_fragment, fragment)
                transaction.commit()
        }
    }

    /**
     * The cast assumes a TopActivity hosts this fragment; any other host throws
     * ClassCastException.
     */
    override fun onBackPressed() : Boolean {
        super.onBackPressed()
        (requireActivity() as TopActivity).changeScreen(TopActivity.TopScreenType.SUPPORT)
        return true
    }
}
