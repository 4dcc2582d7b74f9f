/*
 * Shows one tab for each service category the signed-in user has, with a TabHowToUseFragment for
 * the chosen category in the child container below the tabs. onActivityCreated builds the tabs
 * from the User.instance flags and picks the starting category. That is the last category shown,
 * else the argument category, else the first flag set. Only after that does it attach the tab
 * listener. Every switch goes through transitHowToUseFragment, which stores the category and any
 * clicked model number in fields, recolors the tabs and replaces the child fragment. Tab labels
 * work as keys: selectTab and getTabPosition match them against the same string resources that
 * addServiceCategory uses.
 */
package jp.co.caldaza.superapp.ui.menu.support.tab

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton

import com.google.android.material.tabs.TabLayout

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.const.ServiceCategory
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.top.TopActivity

/**
 * Needs a TopActivity host for the back button, and a layout holding tabLayout, frame_layout and
 * backButton.
 */
class ManualTabFragment : BaseFragment() {
    /**
     * Set in onActivityCreated; getTabPosition and transitHowToUseFragment read it, so calling
     * them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var tabLayout: TabLayout
    /**
     * Category last passed to transitHowToUseFragment; as a field it outlives a view rebuild of
     * the same fragment instance.
     */
    private var selectedServiceCategory: ServiceCategory? = null
    /**
     * Model number last clicked in the child; it is cleared whenever the category changes, so it
     * only carries over when the same category is shown again.
     */
    private var selectedModelNo: String? = null
    /**
     * One span instance per style is shared by all tabs, because removeSpan finds a span by the
     * object itself.
     */
    private val normal = StyleSpan(Typeface.NORMAL)
    private val bold = StyleSpan(Typeface.BOLD)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.manual_tab_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Throws if the view is null or tabLayout is not a TabLayout.
        tabLayout = view?.findViewById<View>(R.id.tabLayout) as TabLayout
        // Both arguments are null when the fragment came from the no-argument newInstance.
        val serviceCategory = arguments?.getSerializable(EXTRA_KEY_SERVICE_CATEGORY) as ServiceCategory?
        val modelNo = arguments?.getString(EXTRA_KEY_MODEL_NO)
            addServiceCategory(tabLayout)
        var serviceId = serviceCategory
        // The fallback order matches the order in which addServiceCategory adds tabs, so the
        // default category is the first tab.
        if (serviceId == null) {
            if(User.instance.tvServiceFlg){
                serviceId = ServiceCategory.TV
            }else if(User.instance.netServiceFlag){
                serviceId = ServiceCategory.NET
            }else if(User.instance.mobileServiceFlg){
                serviceId = ServiceCategory.MOBILE
            }else if(User.instance.homeServiceFlg){
                serviceId = ServiceCategory.HOME
            }else if(User.instance.phoneServiceFlg){
                serviceId = ServiceCategory.PHONE
            }else{
                // No service flag is set, so no tab exists to show; callers can check isValid
                // before opening this screen.
                Log.e(resources.getString(R.string.faq_tag),resources.getString(R.string.faq_message))
                throw Exception()
            }
        }

        // Overrides both the argument and the fallback, so after the view is rebuilt the tab the
        // user last chose comes back.
        if (selectedServiceCategory != null) {
            serviceId = selectedServiceCategory!!
        }

        // Passes the argument model number; transitHowToUseFragment still prefers a model number
        // kept for the same category.
        transitHowToUseFragment(serviceId, modelNo)
        // The tab is selected and bolded before the listener is attached, so this selection
        // neither replaces the child fragment a second time nor goes through onTabSelected.
        tabLayout.getTabAt(getTabPosition(serviceId))?.select()
        tabLayout.getTabAt(getTabPosition(serviceId))?.let { toFontBold(it) }

        tabLayout.addOnTabSelectedListener(listenerTab())

        // -------------------------------------------------------------------------------------
        // 機能：ボタン
        // 説明：戻る押下
        // -------------------------------------------------------------------------------------
        val backButton: ImageButton = requireView().findViewById(R.id.backButton)
        backButton.setOnClickListener {
            // The cast throws ClassCastException if the host activity is not a TopActivity.
            val topActivity = requireActivity() as TopActivity
            topActivity.changeScreen(TopActivity.TopScreenType.SUPPORT)
        }
    }

    /**
     * 機能生成
     * タブイベント
     *
     * @return タブイベント
     */
    private fun listenerTab(): TabLayout.OnTabSelectedListener {
        return object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // After bolding, tab.text is a SpannableString; toString gives the plain label
                // that selectTab compares with the string resources.
                selectTab(tab.text.toString())
                toFontBold(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Passes the tab's own text, so tabText and the length read inside toFontNormal
                // agree.
                toFontNormal(tab, tab.text.toString())
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // Do nothing.
            }
        }
    }

    /**
     * 各Tabのサービス区分別フラグメントに遷移
     *
     * @param tabName サービス区分
     */
    private fun selectTab(tabName: String) {
        // A label that matches none of the five resources does nothing and leaves the current
        // child fragment in place.
        if (tabName == getString(R.string.tv_remote_button)) {
            transitHowToUseFragment(ServiceCategory.TV)

        } else if (tabName == getString(R.string.net_button)) {
            transitHowToUseFragment(ServiceCategory.NET)

        } else if (tabName == getString(R.string.mobile_button)) {
            transitHowToUseFragment(ServiceCategory.MOBILE)

        } else if (tabName == getString(R.string.home_button)) {
            transitHowToUseFragment(ServiceCategory.HOME)

        } else if (tabName == getString(R.string.phone_button)) {
            transitHowToUseFragment(ServiceCategory.PHONE)
        }
    }

    /**
     * 表示されるタブの位置を取得
     *
     * @param serviceCategory サービス区分
     * @return タブの位置
     */
    fun getTabPosition(serviceCategory: ServiceCategory): Int {
        // Only the services the user has get a tab, so the tab is found by its label.
        val tabName = when(serviceCategory) {
            ServiceCategory.TV    -> getString(R.string.tv_remote_button)
            ServiceCategory.NET   -> getString(R.string.net_button)
            ServiceCategory.MOBILE -> getString(R.string.mobile_button)
            ServiceCategory.HOME -> getString(R.string.home_button)
            ServiceCategory.PHONE -> getString(R.string.phone_button)
            else -> return 0
        }
        // Linear scan by label; a category with no tab falls back to position 0. Example: with
        // tabs NET and PHONE, PHONE gives 1 and TV gives 0.
        return (0 until tabLayout.tabCount).firstOrNull { tabLayout.getTabAt(it)?.text.toString() == tabName } ?: 0
    }

    /**
     * Tab switches call this with modelNo null, so on a switch only a kept model number can
     * preselect a model.
     */
    private fun transitHowToUseFragment(serviceCategory: ServiceCategory, modelNo: String? = null) {
        // タブ切り替えでセットした値をキープ（型番は同じサービスの間だけ）
        if (serviceCategory != selectedServiceCategory) selectedModelNo = null
        selectedServiceCategory = serviceCategory

        // タブ文字
        val tabColor: Int
        when (serviceCategory) {
            ServiceCategory.TV -> tabColor = R.color.colorTv
            ServiceCategory.NET -> tabColor = R.color.colorNet
            ServiceCategory.MOBILE -> tabColor = R.color.colorMobile
            ServiceCategory.HOME -> tabColor = R.color.colorHome
            ServiceCategory.PHONE -> tabColor = R.color.colorPhone
            else -> return
        }

        // 型番保持中はその画面に遷移
        val displayModelNo = if (!selectedModelNo.isNullOrEmpty()) {
            // Example: the user clicked model A on the TV tab, then the view is rebuilt with TV
            // still selected and argument model B; A is shown.
            selectedModelNo
        } else {
            modelNo
        }

        // Each call builds a new child, and the replace below removes the previous one, so the
        // container holds one child at a time.
        val howToUseFragment = TabHowToUseFragment.newInstance(serviceCategory, displayModelNo)
        // The listener only stores the clicked label; it casts the view to Button, so any other
        // view type throws ClassCastException.
        howToUseFragment.setModelNoClickListener(View.OnClickListener { v ->
            // 型番選択時は保持
            selectedModelNo = (v as Button).text.toString()
        })

        // タブの文字色変更
        tabLayout.setTabTextColors(resources.getColor(R.color.colorGray), resources.getColor(tabColor))
        // Gray is the color for unselected labels; the category color goes to the selected label
        // and the indicator.
        tabLayout.setSelectedTabIndicatorColor(resources.getColor(tabColor))

        // フラグメント遷移
        // frame_layout is this fragment's own view, so its child fragment manager fills it.
        childFragmentManager.beginTransaction()
            .replace(R.id.frame_layout, howToUseFragment)
            .commit()
    }

    /**
     * 機能生成
     * タグ追加
     *
     * @param tabLayout タブレイアウト
     */
    fun addServiceCategory(tabLayout : TabLayout){
        // Tabs are added in the fixed order TV, NET, MOBILE, HOME, PHONE, only for the flags that
        // are set, into the empty TabLayout of a freshly inflated view.
        if(User.instance.tvServiceFlg){
            val tabView = tabLayout.newTab()
            tabView.text = resources.getString(R.string.tv_remote_button)
            tabLayout.addTab(tabView)
        }
        if(User.instance.netServiceFlag){
            val tabView = tabLayout.newTab()
            tabView.text = resources.getString(R.string.net_button)
            tabLayout.addTab(tabView)
        }
        if(User.instance.mobileServiceFlg){
            val tabView = tabLayout.newTab()
            tabView.text = resources.getString(R.string.mobile_button)
            tabLayout.addTab(tabView)
        }
        if(User.instance.homeServiceFlg){
            val tabView = tabLayout.newTab()
            tabView.text = resources.getString(R.string.home_button)
            tabLayout.addTab(tabView)
        }
        if(User.instance.phoneServiceFlg){
            val tabView = tabLayout.newTab()
            tabView.text = resources.getString(R.string.phone_button)
            tabLayout.addTab(tabView)
        }
    }

    /**
     * 機能生成
     * フォント：ボールド
     * 説明：選択されるフォントをボールドに変更する
     *
     * @param tab タブ
     */
    private fun toFontBold(tab: TabLayout.Tab?) {
        if (tab != null) {
            val length = tab.text?.length
            if (length != null) {
                // toString drops any earlier spans, so the bold span covers a plain copy of the
                // label from index 0 to its length.
                val spannable = SpannableString(tab.text.toString())
                spannable.removeSpan(normal)
                spannable.setSpan(bold, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                tab.text = spannable
            }
        }
    }

    /**
     * 機能生成
     * フォント：ノーマル
     * 説明：選択されるフォントをノーマルに変更する
     *
     * @param tab タブ
     * @param tabText タブの文字列
     */
    private fun toFontNormal(tab: TabLayout.Tab?, tabText: String) {
        if (tab != null) {
            val length = tab.text?.length
            if (length != null) {
                // length comes from tab.text but the span covers tabText, so tabText must be
                // at least that long or setSpan throws.
                val spannable = SpannableString(tabText)
                spannable.removeSpan(bold)
                spannable.setSpan(normal, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                tab.text = spannable
            }
        }
    }

    companion object {
        /**
         * Bundle keys shared by newInstance and onActivityCreated.
         */
        private const val EXTRA_KEY_SERVICE_CATEGORY = "EXTRA_KEY_SERVICE_CATEGORY"
        private const val EXTRA_KEY_MODEL_NO = "EXTRA_KEY_MODEL_NO"

        /**
         * 取得する
         *
         * @return フラグメント
         */
        fun newInstance(): ManualTabFragment {
            // With no arguments, onActivityCreated picks the category from the user's flags.
            return ManualTabFragment()
        }

        /**
         * 取得する
         *
         * @param serviceCategory サービス区分
         * @param modelNo 型番
         * @return フラグメント
         */
        fun newInstance(serviceCategory: ServiceCategory, modelNo: String?): ManualTabFragment {
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_KEY_SERVICE_CATEGORY, serviceCategory)
            // The model number may be null, and onActivityCreated then reads it back as null.
            bundle.putString(EXTRA_KEY_MODEL_NO, modelNo)
            val fragment = ManualTabFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * ユーザの紐づけ状態を取得する
         *
         * @return ユーザ状態
         */
        val isValid: Boolean
            get() {
                // True when at least one service flag is set, which is the same condition
                // onActivityCreated needs to avoid throwing.
                return User.instance.tvServiceFlg  ||
                        User.instance.netServiceFlag ||
                        User.instance.mobileServiceFlg ||
                        User.instance.homeServiceFlg ||
                        User.instance.phoneServiceFlg
            }

        /**
         * ログインアカウントが指定カテゴリの会員かを判定する
         *
         * @return 会員の場合true
         */
        fun isJoined(serviceCategory: ServiceCategory): Boolean {
            // With no flags set every per-category flag is false, so this early return gives the
            // same result the when below would give.
            if (!isValid) {
                return false
            }else{
                // Any ServiceCategory value other than the five listed returns false.
                when(serviceCategory){
                    ServiceCategory.TV  -> return User.instance.tvServiceFlg
                    ServiceCategory.NET -> return User.instance.netServiceFlag
                    ServiceCategory.MOBILE -> return User.instance.mobileServiceFlg
                    ServiceCategory.HOME -> return User.instance.homeServiceFlg
                    ServiceCategory.PHONE -> return User.instance.phoneServiceFlg
                    else -> return false
                }
            }
        }
    }
}
