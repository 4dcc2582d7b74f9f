/*
 * Runs the top screen: a TopViewGroup holding top_activity sits in the container, and four
 * navigation buttons swap fragments into nav_host_fragment. Clicks and the enum overload of
 * changeScreen both end in the id overload, which selects the matching button, pops the whole back
 * stack and replaces the shown fragment, passing an optional tab constant or URL. The shared flag
 * isDetachFromBackstack is true only during a synchronous pop. Back presses reach the topmost
 * fragment first.
 */
package jp.co.caldaza.superapp.ui.top

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.ui.BaseActivity
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.ui.menu.jcom.JcomMenuFragment
import jp.co.caldaza.superapp.ui.menu.mypage.MyPageFragment
import jp.co.caldaza.superapp.ui.menu.support.SupportFragment
import jp.co.caldaza.superapp.ui.menu.tv_list.TvListTabFragment
import jp.co.caldaza.superapp.utils.PrefsUtils

/**
 * トップ画面
 */
class TopActivity : BaseActivity(), View.OnClickListener {

    /**
     * ナビゲーションボタンリスト
     */
    private val naviButtonList: MutableList<ImageButton> = mutableListOf()

    /**
     * TV, ONDEMAND and SCHEDULE all select button2, differing only in the TvListTabFragment tab
     * constant; both MYPAGE values select button4 with different URLs.
     */
    enum class TopScreenType {
        MENU,
        TV,
        SCHEDULE,
        ONDEMAND,
        SUPPORT,
        MYPAGE_CONTRACT,
        MYPAGE_BILLING,
    }

    /**
     * トップ画面のContainer
     */
    private lateinit var top: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.top_layout)

        // Inflating top_activity inside TopViewGroup makes the screen's content its children, so
        // its touch-down listeners see events first.
        findViewById<FrameLayout?>(R.id.top_layout)?.let {
            top = it
            val viewGroup = TopViewGroup(this)
            top.addView(viewGroup, -1)
            layoutInflater.inflate(R.layout.top_activity, viewGroup)
        }

        naviButtonList.let {
            it.clear()
            it.add(findViewById(R.id.button1) as ImageButton)
            it.add(findViewById(R.id.button2) as ImageButton)
            it.add(findViewById(R.id.button3) as ImageButton)
            it.add(findViewById(R.id.button4) as ImageButton)
            it.forEach { button ->
                button.setOnClickListener(this)
            }
        }

        // Fresh start only: shows the menu screen and the contract information; after recreation
        // the fragment manager restores the earlier fragments.
        if (savedInstanceState == null) {
            val menuButton = findViewById<View>(R.id.button1)
            onClick(menuButton)
            ActivityCommon(this).showInformation(User.instance.contract)
        }

        // Runs on every creation, recreation included, so the opt preference is reset to false
        // each time.
        PrefsUtils.save(this, R.string.prefs_value_opt_key, false)
    }

    /**
     * An id outside the four buttons still deselects every button and clears the back stack, but
     * shows no new fragment.
     */
    override fun onClick(v: View) {
        changeScreen(v.id)
    }

    /**
     * 画面遷移
     */
    fun changeScreen(screen: TopScreenType, commitNow: Boolean = true) {
        when (screen) {
            TopScreenType.MENU -> changeScreen(R.id.button1, commitNow)
            TopScreenType.TV -> changeScreen(R.id.button2, commitNow,
                    TvListTabFragment.NOW_ON_AIR)
            TopScreenType.ONDEMAND -> changeScreen(R.id.button2, commitNow,
                    TvListTabFragment.VOD)
            TopScreenType.SCHEDULE -> changeScreen(R.id.button2, commitNow,
                    TvListTabFragment.BROADCAST_SCHEDULE)
            TopScreenType.SUPPORT -> changeScreen(R.id.button3, commitNow)
            TopScreenType.MYPAGE_CONTRACT -> changeScreen(R.id.button4, commitNow,
                    getString(R.string.my_page_contract_url))
            TopScreenType.MYPAGE_BILLING -> changeScreen(R.id.button4, commitNow,
                    getString(R.string.my_page_billing_url))
        }
    }

    /**
     * 画面遷移
     */
    fun changeScreen(id: Int,
                     commitNow: Boolean = true,
                     arg: String? = null) {
        naviButtonList.forEach { button ->
            button.isSelected = (id == button.id)
        }

        if (commitNow) {
            // Raised only around the synchronous pop, so code checking isDetach while popped
            // fragments are torn down can tell a screen change apart; the deferred pop below never
            // raises it.
            isDetachFromBackstack = true
            supportFragmentManager.popBackStackImmediate(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            isDetachFromBackstack = false
        } else {
            supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }

        // These transactions are never added to the back stack, which lets commitNow be used and
        // leaves the stack empty after a screen change.
        val fragmentTransaction: FragmentTransaction? = when (id) {
            R.id.button1 -> {
                supportFragmentManager.beginTransaction()
                        .replace(R.id.nav_host_fragment, JcomMenuFragment.newInstance())
            }
            R.id.button2 -> {
                supportFragmentManager.beginTransaction()
                        .replace(R.id.nav_host_fragment, TvListTabFragment.newInstance(arg))
            }
            R.id.button3 -> {
                supportFragmentManager.beginTransaction()
                        .replace(R.id.nav_host_fragment, SupportFragment.newInstance())
            }
            R.id.button4 -> {
                supportFragmentManager.beginTransaction()
                        .replace(R.id.nav_host_fragment, MyPageFragment.newInstance(arg))
            }
            else -> null
        }
        if (commitNow) {
            fragmentTransaction?.commitNow()
        } else {
            fragmentTransaction?.commit()
        }
    }

    /**
     * Back does nothing with no fragments or a non-BaseFragment on top; default handling runs only
     * if a BaseFragment declines the press and the back stack has entries.
     */
    override fun onBackPressed() {
        val list = supportFragmentManager.fragments
        list?.let {
            if (it.size <= 0) {
                return
            }

            val fragment = it[it.size - 1]

            if (fragment is BaseFragment) {
                val base = fragment as BaseFragment?
                if (base?.onBackPressed() == true) {
                    return
                }

                if (supportFragmentManager.backStackEntryCount > 0) {
                    super.onBackPressed()
                }
            }
        }
    }

    /**
     * バックスタック破棄中かどうかのフラグ
     */
    companion object {
        /**
         * Companion-held, so all TopActivity instances share one value.
         */
        var isDetachFromBackstack: Boolean = false
    }

    fun isDetach(): Boolean = isDetachFromBackstack
}
