/*
 * Hosts a two-row tab screen: the main row picks which child fragment fills R.id.frame_layout, and
 * a genre row appears only for the broadcast schedule tab. onCreateView drops the fifth main tab
 * unless one of the user's outlets has a listed model number. onActivityCreated builds the genre
 * tabs, restores the starting main tab from preferences or arguments, and only then attaches the
 * listeners. setTab holds every fragment replace transaction and stores the chosen main tab index
 * in preferences, which onDestroy resets to MAINTAB_VALUE_CLEAR so a new instance starts from its
 * arguments.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.google.android.material.tabs.TabLayout
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.ui.BaseActivity
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.ui.top.TopActivity
import jp.co.caldaza.superapp.utils.PrefsUtils

class TvListTabFragment : BaseFragment() {
    private var activityCommon: ActivityCommon? = null
    /**
     * One shared span object of each style, attached to a fresh SpannableString each time a tab's
     * look flips between selected and unselected.
     */
    private val normal = StyleSpan(Typeface.NORMAL)
    private val bold = StyleSpan(Typeface.BOLD)
    /**
     * Assigned in onActivityCreated before createGenreMap and setTab read it, so setTab must not
     * run earlier.
     */
    lateinit var genreTabLayout: TabLayout
    /**
     * Maps each genre tab title to its genre value, built from the tvlist_genre string array.
     */
    lateinit var genreMap: MutableMap<String, String>
    /**
     * Holds whatever setTab returns; only for the on-air and plans tabs is that fragment also
     * committed to the frame, and the genre listener calls into it.
     */
    lateinit var vTvListFragment: TvListFragment

    companion object {
        private const val EXTRA_KEY_INIT_TAB = "EXTRA_KEY_INIT_TAB"
        const val GENRE_ALL = ""
        /**
         * Preference default that marks "no saved genre"; setTab turns it into "0".
         */
        const val GENRE_NONE = "null"
        /**
         * Main tab codes; getTabPosition maps "0".."4" to tab positions 0..4, and setTab stores
         * the matching integers.
         */
        const val NOW_ON_AIR = "0"
        const val BROADCAST_SCHEDULE = "1"
        const val RECOMMEND = "2"
        const val VOD = "3"
        /**
         * Splits each genre array entry into title and value.
         */
        const val SEP = ","

        //MAINTABを初期化するためのconst.
        const val MAINTAB_VALUE_CLEAR = 999
        const val RECLIST = "4"

        fun newInstance(): TvListTabFragment {
            return TvListTabFragment()
        }

        /**
         * The code is stored with putString and read back with getSerializable, which works
         * because String is Serializable; null gives the on-air tab.
         */
        fun newInstance(initTab: String?): TvListTabFragment {
            val fragment = TvListTabFragment()
            val args = Bundle()
            args.putString(EXTRA_KEY_INIT_TAB, initTab)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning null here makes onActivityCreated skip all setup; the cast throws if the host
        // is not a TopActivity.
        if ((requireActivity() as TopActivity).isDetach()) {
            return null
        }
        val view = inflater.inflate(
            R.layout.tv_list_tab_fragment,
            container, false
        )
        //対象機種の出力先がない場合は5番目のタブを削除する
        var isTvText = false
        val textList = mutableListOf<String>()
        textList.add("TZ-BDT910J")
        textList.add("TZ-BDT920J")
        textList.add("C01AS1")
        // Stops at the first outlet whose model number is listed; with no outlets, the tab is
        // removed.
        for (outletInfo in User.getInstance().outletInfo) {
            if (textList.contains(outletInfo.modelNo)) {
                isTvText = true
                break
            }
        }

        if (!isTvText) {
            val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
            // Removes position 4, so getTabPosition(RECLIST) then finds no tab at 4 and the select
            // and bold calls below do nothing.
            tabLayout.removeTabAt(4)
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onCreateViewでnullを返した場合は何もしない
        view ?: return

        activityCommon = ActivityCommon(context)
        // The genre row starts hidden and its first tab bold; setTab shows it only for the plans
        // tab.
        genreTabLayout = requireView().findViewById(R.id.tab_layout_genre) as TabLayout
        genreTabLayout.visibility = View.GONE
        createGenreMap()
        genreTabLayout.getTabAt(0)?.let { toFontBold(it) }

        val tabLayout = view?.findViewById(R.id.tab_layout) as TabLayout
        val initTabStr = arguments?.getSerializable(EXTRA_KEY_INIT_TAB) as String?

        //選択したタブをSharedPreferencesより取得する
        val initMainTab: Int? =
            if (PrefsUtils.get(
                    requireContext(),
                    R.string.prefs_value_select_main_tab,
                    MAINTAB_VALUE_CLEAR
                ) == MAINTAB_VALUE_CLEAR
            ) {
                null
            } else {
                PrefsUtils.get(requireContext(), R.string.prefs_value_select_main_tab, 0)
            }

        // Priority is saved tab, then this tab-name argument, then the init-tab argument.
        val getMainTabText = arguments?.getString("BUNDLE_KEY_TABNAME")

        if (initMainTab != null) {
            initMainTab.toString().let { str ->
                vTvListFragment = initTvListFragment(str)
                tabLayout.getTabAt(getTabPosition(str))?.select()
                toFontBold(tabLayout.getTabAt(getTabPosition(str)))
            }
        } else {
            if (getMainTabText == null) {
                vTvListFragment = initTvListFragment(initTabStr)
                tabLayout.getTabAt(getTabPosition(initTabStr))?.select()
                toFontBold(tabLayout.getTabAt(getTabPosition(initTabStr)))
            } else {
                vTvListFragment = initTvListFragment(getMainTabText)
                tabLayout.getTabAt(getTabPosition(getMainTabText))?.select()
                toFontBold(tabLayout.getTabAt(getTabPosition(getMainTabText)))
            }
        }

        // Attached last so restoring the initial selection above does not fire them.
        tabLayout.addOnTabSelectedListener(listener1stTab())
        genreTabLayout.addOnTabSelectedListener(listener2ndTab())
    }

    /**
     * Recommend is let through only when tvServiceFlg is set; otherwise a dialog opens and the
     * earlier tab is reselected.
     */
    private fun listener1stTab(): TabLayout.OnTabSelectedListener {
        return object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Compares plain text; toString drops the spans that toFontBold put on the label.
                if (tab.text.toString() == getString(R.string.tvlist_tab_recommend)) {
                    val tvServiceFlg = User.getInstance().tvServiceFlg
                    if (tvServiceFlg) {
                        vTvListFragment = setTab(tab.text.toString())
                    } else if (!tvServiceFlg) {
                        // 無効表示(ダイアログ)
                        val dialog = CatvDialogFragment()
                        dialog.show(
                            requireActivity().supportFragmentManager, "CatvDialog"
                        )

                        //現状タブ位置を保持
                        val getNowTabIndex = PrefsUtils.get(
                            requireContext(),
                            R.string.prefs_value_select_main_tab,
                            0
                        )
                        val tabLayout = view?.findViewById(R.id.tab_layout) as TabLayout

                        //前の選択したタブの位置に戻す
                        Handler(Looper.getMainLooper()).postDelayed({
                            tabLayout.getTabAt(getNowTabIndex)?.select()
                        }, 500)
                    }
                } else {
                    vTvListFragment = setTab(tab.text.toString())
                }
                // Runs for a refused recommend tab too; the delayed revert later unbolds it
                // through onTabUnselected.
                toFontBold(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                toFontNormal(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // nop
            }
        }
    }

    /**
     * Changing genre reuses the current TvListFragment: it sets the genre id on its view model,
     * clears its programs and saves the genre for setTab to restore.
     */
    private fun listener2ndTab(): TabLayout.OnTabSelectedListener {
        return object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // メニュー表示中はメニューを閉じる
                if (vTvListFragment.binding.extendMenu.visibility == View.VISIBLE) {
                    vTvListFragment.closeAnimation()
                }
                val category = tab.text ?: return
                // A title missing from genreMap gives null, and null.toString() is "null", the
                // same as GENRE_NONE.
                val genre = genreMap[category.toString()].toString()
                (requireActivity() as? BaseActivity)?.showProgressBar()
                vTvListFragment.tvListViewModel.setGenreId(genre)
                vTvListFragment.tvListViewModel.clearPrograms()
                // setTab later parses this saved value as a genre tab position.
                PrefsUtils.save(requireContext(), R.string.prefs_genere_tab, genre)
                toFontBold(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                toFontNormal(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // nop
            }
        }
    }

    /**
     * Each entry must look like "title,value"; an entry without a comma makes tmp[1] throw. Tabs
     * are added in array order, and a repeated title overwrites its map value yet still adds a
     * second tab.
     */
    private fun createGenreMap() {
        val genreList = resources.getStringArray(R.array.tvlist_genre)
        genreMap = mutableMapOf()
        for (genre in genreList) {
            val tmp = genre.split(SEP)
            val title = tmp[0]
            val value = tmp[1]
            genreMap[title] = value
            genreTabLayout.addTab(genreTabLayout.newTab().setText(title))
        }
    }

    /**
     * Codes map to positions 0..4; null or unknown codes fall back to 0, the on-air tab.
     */
    fun getTabPosition(initTab: String?): Int {
        return when (initTab) {

            NOW_ON_AIR -> {
                0
            }

            BROADCAST_SCHEDULE -> {
                1
            }

            RECOMMEND -> {
                Integer.parseInt(RECOMMEND)
            }

            VOD -> {
                3
            }

            RECLIST -> {
                Integer.parseInt(RECLIST)
            }
            else -> 0
        }
    }

    /**
     * Turns a tab code into its label so setTab can use the same path as a tap; null or unknown
     * codes open on-air.
     */
    fun initTvListFragment(initTab: String?): TvListFragment {
        return when (initTab) {
            BROADCAST_SCHEDULE -> {
                setTab(getString(R.string.tvlist_tab_plans))
            }
            RECOMMEND -> {
                setTab(getString(R.string.tvlist_tab_recommend))
            }
            VOD -> {
                setTab(getString(R.string.tvlist_tab_vod))
            }
            RECLIST -> {
                setTab(getString(R.string.tvlist_tab_reclist))
            }
            else -> {
                // NOW_ON_AIRと同じ
                setTab(getString(R.string.tvlist_tab_onair))
            }
        }
    }

    /**
     * The first when sets genre-row visibility, buttons, tabText and genre; the second replaces
     * the frame content and saves the tab index. Labels are compared with string resources, so a
     * label outside them changes only the first when's else branch.
     */
    fun setTab(tab: String?): TvListFragment {
        var genre = GENRE_ALL
        var tabText: String? = null
        val buttonGrid = view?.findViewById<ImageButton>(R.id.button_tv_grid)
        val buttonSearch = view?.findViewById<ImageButton>(R.id.button_tv_search)

        when (tab) {
            getString(R.string.tvlist_tab_onair) -> {
                // now on air
                // 下段タブを消す
                // genre タブを表示しない
                genreTabLayout.visibility = View.GONE
                tabText = NOW_ON_AIR
                genre = GENRE_ALL

                // おまとめ表ボタンを押下不可
                buttonGrid?.visibility = View.GONE
            }
            getString(R.string.tvlist_tab_plans) -> {
                // plans
                // genre タブを表示させる
                genreTabLayout.visibility = View.VISIBLE
                tabText = BROADCAST_SCHEDULE

                // おまとめ表ボタンを押下可
                buttonGrid?.visibility = View.VISIBLE
                // The preference value is stringified; the GENRE_NONE default becomes "0", the
                // first genre.
                genre = PrefsUtils.get(requireContext(), R.string.prefs_genere_tab, GENRE_NONE).toString()
                if (genre == GENRE_NONE) {
                    genre = "0"
                } else {
                    //保存したジャンルのタブを時間差で選択する
                    Handler(Looper.getMainLooper()).postDelayed({
                        genreTabLayout.selectTab(genreTabLayout.getTabAt(Integer.parseInt(genre)))
                    }, 20)
                }
            }
            else -> {
                // 下段タブを消す
                // genre タブを表示しない
                genreTabLayout.visibility = View.GONE
                tabText = NOW_ON_AIR
                genre = GENRE_ALL

                // おまとめ表、検索ボタンを押下不可
                buttonGrid?.visibility = View.GONE
                buttonSearch?.visibility = View.GONE
            }
        }

        // A new instance per call; it gets arguments and is committed only in the on-air and plans
        // branch.
        val tvListFragment = TvListFragment()
        when (tab) {
            getString(R.string.tvlist_tab_onair), getString(R.string.tvlist_tab_plans) -> {
                val args = Bundle()
                args.putString("BUNDLE_KEY_TABTEXT", tabText)
                args.putString("BUNDLE_KEY_GENRE", genre)
                tvListFragment.arguments = args
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.frame_layout, tvListFragment, TvListFragment.TAG_NAME)
                    .commit()
                if (tab == getString(R.string.tvlist_tab_onair)) {
                    PrefsUtils.save(
                        requireContext(),
                        R.string.prefs_value_select_main_tab,
                        0
                    )
                } else if (tab == getString(R.string.tvlist_tab_plans)) {
                    PrefsUtils.save(
                        requireContext(),
                        R.string.prefs_value_select_main_tab,
                        1
                    )
                }
            }
            // VOD opens only when tvServiceFlg or svodLongServiceFlg is set; otherwise a dialog
            // opens and, after 500 ms, the tab is reverted without saving an index.
            getString(R.string.tvlist_tab_vod) -> {
                val isSvodLongFlg = User.getInstance().svodLongServiceFlg
                if (!User.getInstance().tvServiceFlg && !isSvodLongFlg) {
                    //SVOD無効表示(ダイアログ)
                    val dialog = CatvDialogFragment()
                    dialog.show(
                        requireActivity().supportFragmentManager, "CatvDialog"
                    )
                    val getNowTabIndex = PrefsUtils.get(
                        requireContext(),
                        R.string.prefs_value_select_main_tab,
                        0
                    )
                    val tabLayout = view?.findViewById(R.id.tab_layout) as TabLayout
                    // With the cleared value stored there is no earlier tab, so the first tab is
                    // selected.
                    if (getNowTabIndex == MAINTAB_VALUE_CLEAR) {
                        //先頭のタブに戻す
                        Handler(Looper.getMainLooper()).postDelayed({
                            tabLayout.getTabAt(0)?.select()
                        }, 500)
                    } else {
                        //前の選択したタブの位置に戻す
                        Handler(Looper.getMainLooper()).postDelayed({
                            tabLayout.getTabAt(getNowTabIndex)?.select()
                        }, 500)
                    }

                } else {
                    val nextFragment = VodFeatureFragment()
                    (requireActivity() as? BaseActivity)?.showProgressBar()
                    requireActivity().supportFragmentManager.beginTransaction()
                        .replace(R.id.frame_layout, nextFragment).commit()
                    // 画面転移前のタブ(VOD)を保持
                    PrefsUtils.save(
                        requireContext(),
                        R.string.prefs_value_select_main_tab,
                        3
                    )
                }
            }
            // No service check here; the tap path checks tvServiceFlg in listener1stTab, but
            // initTvListFragment reaches this branch without one.
            getString(R.string.tvlist_tab_recommend) -> {
                val nextFragment = TvListRecommendFragment()
                (requireActivity() as? BaseActivity)?.showProgressBar()
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.frame_layout, nextFragment, TvListRecommendFragment.TAG_NAME)
                    .commit()
                // 画面転移前のタブ(おすすめ)を保持
                PrefsUtils.save(
                    requireContext(),
                    R.string.prefs_value_select_main_tab,
                    2
                )
            }
            // Unlike VOD and recommend, no progress bar is shown here.
            getString(R.string.tvlist_tab_reclist) -> {
                val nextFragment = TvListRecListFragment()
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.frame_layout, nextFragment, TvListRecListFragment.TAG_NAME).commit()
                // 画面転移前のタブ(RECLIST)を保持
                PrefsUtils.save(
                    requireContext(),
                    R.string.prefs_value_select_main_tab,
                    4
                )
            }
        }

        return tvListFragment
    }

    /**
     * Rebuilds the label as a new SpannableString over its plain text, so earlier spans are
     * dropped and bold covers the whole label.
     */
    private fun toFontBold(tab: TabLayout.Tab?) {
        if (tab != null) {
            if (tab.text != null) {
                val groupName = SpannableString(tab.text.toString())
                groupName.removeSpan(normal)
                groupName.setSpan(bold, 0, tab.text!!.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                tab.text = groupName
            }
        }
    }

    private fun toFontNormal(tab: TabLayout.Tab?) {
        if (tab != null) {
            if (tab.text != null) {
                val groupName = SpannableString(tab.text.toString())
                groupName.removeSpan(bold)
                groupName.setSpan(normal, 0, tab.text!!.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                tab.text = groupName
            }
        }
    }

    /**
     * The next instance then finds MAINTAB_VALUE_CLEAR, treats it as no saved tab and starts from
     * its arguments.
     */
    override fun onDestroy() {
        super.onDestroy()
        //フラグメント破棄時に保存したMAINTABを消す
        PrefsUtils.save(requireContext(), R.string.prefs_value_select_main_tab, MAINTAB_VALUE_CLEAR)
    }
}
