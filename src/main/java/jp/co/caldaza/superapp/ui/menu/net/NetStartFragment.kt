/*
 * Start screen for the network speed measurement. The start button replaces the main navigation
 * host with NetResultFragment, and the close button returns TopActivity to the menu screen. Both
 * buttons use this fragment as their click listener, which tells them apart by view id.
 */
package jp.co.caldaza.superapp.ui.menu.net

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.top.TopActivity

class NetStartFragment : BaseFragment(), View.OnClickListener {
    companion object {
        fun newInstance() = NetStartFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.net_start_fragment, container, false)
        view.findViewById<Button>(R.id.startButton).setOnClickListener(this)
        view.findViewById<ImageButton>(R.id.closeButton).setOnClickListener(this)
        return view
    }

    fun onClickStart(v: View) {
        startMeasure()
    }

    /**
     * 速度測定開始
     */
    fun startMeasure() {

        val fragment = NetResultFragment.newInstance()
        val supportFragmentManager = this.requireActivity().supportFragmentManager
        // Adding the transaction to the back stack means Back pops the result screen and restores
        // this start screen.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.nav_host_fragment,
                fragment
            )
            .addToBackStack(fragment.tag)
            .commit()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.startButton -> onClickStart(v)
            // The host activity must be a TopActivity; the cast throws otherwise.
            R.id.closeButton -> {
                (requireActivity() as TopActivity).changeScreen(
                    TopActivity.TopScreenType.MENU
                )
            }
        }
    }

}
