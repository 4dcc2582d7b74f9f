/*
 * Robolectric tests that sign in and then drive the top shell: bottom tabs, menu tiles, settings
 * lists, document screens, the app list, the inbox, order history, the opt-in switch, action-log
 * upload and screen-view logging. Each test finds the current screen by asking the nav host for
 * its fragment. It clicks rows, buttons or touches, then idles the main looper so fragment
 * transactions and posted work finish before it asserts. Loads from the stub server are awaited by
 * polling with waitFor. Some tests read or set shared state directly: preferences, the action-log
 * DAO, ActionLogManager's static fields and User.instance.key.
 */
package jp.co.caldaza.superapp.shell

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.ui.ActionLogManager
import jp.co.caldaza.superapp.ui.MainActivity
import jp.co.caldaza.superapp.ui.appList.AppListFragment
import jp.co.caldaza.superapp.ui.brand.BrandActivity
import jp.co.caldaza.superapp.ui.custom.MenuAppButton
import jp.co.caldaza.superapp.ui.menu.jcom.AboutAppFragment
import jp.co.caldaza.superapp.ui.menu.jcom.JcomMenuFragment
import jp.co.caldaza.superapp.ui.menu.jcom.OssLicenceFragment
import jp.co.caldaza.superapp.ui.menu.jcom.SettingsFragment
import jp.co.caldaza.superapp.ui.menu.log.LogActivity
import jp.co.caldaza.superapp.ui.menu.mypage.MyPageFragment
import jp.co.caldaza.superapp.ui.menu.net.NetStartFragment
import jp.co.caldaza.superapp.ui.menu.settings.TSOrderCautionFragment
import jp.co.caldaza.superapp.ui.menu.settings.TSOrderHistoryCheckFragment
import jp.co.caldaza.superapp.ui.menu.settings.UsageHistorySetFragment
import jp.co.caldaza.superapp.ui.menu.support.SupportFragment
import jp.co.caldaza.superapp.ui.menu.support.tsorder.database.TsoDatabase
import jp.co.caldaza.superapp.ui.menu.support.tsorder.models.OrderInfo
import jp.co.caldaza.superapp.ui.menu.tv_list.TvListTabFragment
import jp.co.caldaza.superapp.ui.message.MessageListFragment
import jp.co.caldaza.superapp.ui.rights.RightsFragment
import jp.co.caldaza.superapp.ui.rules.RulesActivity
import jp.co.caldaza.superapp.ui.rules.RulesFragment
import jp.co.caldaza.superapp.ui.top.TargetConfirmDialogFragment
import jp.co.caldaza.superapp.ui.top.TopActivity
import jp.co.caldaza.superapp.utils.PrefsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer
import timber.log.Timber

/** J11-J26: the top shell, the menu and settings screens, documents, app list, inbox, logs. */
@RunWith(RobolectricTestRunner::class)
class TopMenuTest : ShellTestBase() {

    /**
     * The fragment currently in nav_host_fragment, or null before navigation has put one there;
     * the tests use it to tell which screen is showing.
     */
    private fun TopActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
    /**
     * Reads a TextView's text under the given view; a null view or a missing id ends the test with
     * an exception rather than a failed assertion.
     */
    private fun text(view: View?, id: Int) = view!!.findViewById<TextView>(id).text.toString()

    /**
     * Clicks a list row by adapter position, then idles the looper so the fragment transaction it
     * starts has committed before the caller checks shown().
     */
    private fun TopActivity.row(list: Int, position: Int) {
        shadowOf(findViewById<ListView>(list)).performItemClick(position)
        ShadowLooper.idleMainLooper()
    }

    /** MenuAppButton and MenuAppListButton take clicks from touches only, which reach them through their parent. */
    private fun tap(view: View) {
        // The touch goes to the parent so it is hit-tested and routed the way a real touch would
        // be; the cast fails if the view's parent is not a ViewGroup.
        val parent = view.parent as ViewGroup
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // The coordinates are in the parent's space: left + 2 and top + 2 land just inside the
            // view's top-left corner. Down then up at the same point makes a tap.
            parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.left + 2f, view.top + 2f, 0))
        ShadowLooper.idleMainLooper()
    }

    /**
     * The brand screen opened directly, with no sign-in, shows its description, and its back
     * button leads to MainActivity.
     */
    @Test
    fun brandScreenStartedByIntentGoesBackToStart() {
        val brand = start(BrandActivity::class.java)
        assertEquals(str(R.string.brand_description), text(brand.window.decorView, R.id.description_text))
        click(brand, R.id.back_button)
        started(MainActivity::class.java)
    }

    /**
     * A Timber line logged before the activity starts must appear in its message view, so the
     * screen shows log output already recorded.
     */
    @Test
    fun logScreenStartedByIntentShowsDebugLog() {
        Timber.i("log screen marker")
        val log = start(LogActivity::class.java)
        assertTrue(text(log.window.decorView, R.id.message).contains("log screen marker"))
    }

    /**
     * Each bottom button must swap in its fragment and mark itself selected. The list ends on
     * button1 so the loop finishes back on the menu.
     */
    @Test
    fun tabButtonsSwitchScreensAndBackAsksTopFragment() {
        val top = signIn().get()
        assertTrue(top.shown() is JcomMenuFragment)
        // The default is true, so reading false here shows that sign-in stored the opt-in flag as
        // false.
        assertFalse(PrefsUtils.get(top, R.string.prefs_value_opt_key, true))
        for ((button, cls) in listOf(R.id.button2 to TvListTabFragment::class.java, R.id.button3 to SupportFragment::class.java,
                R.id.button4 to MyPageFragment::class.java, R.id.button1 to JcomMenuFragment::class.java)) {
            click(top, button)
            assertTrue(cls.isInstance(top.shown()))
            assertTrue(top.findViewById<View>(button).isSelected)
        }
        click(top, R.id.button4)
        val web = shadowOf(top.findViewById<WebView>(R.id.myPageWebView))
        assertEquals(str(R.string.my_page_url), web.lastLoadedUrl)
        // With the WebView reporting back history, the activity's back press must go to the
        // WebView (one goBack) rather than pop the screen.
        web.setCanGoBack(true)
        top.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        click(top, R.id.button1)
        // A back press on the menu tab must not finish the activity.
        top.onBackPressed()
        assertFalse(top.isFinishing)
    }

    /**
     * The menu fills recommendations (at most six) and app buttons asynchronously. A tapped app
     * opens its information dialog, and the dialog must come back after the activity is recreated.
     */
    @Test
    fun menuShowsRecommendationsAppsAndOpensScreens() {
        val controller = signIn()
        var top = controller.get()
        val root = top.findViewById<ViewGroup>(R.id.recommendRoot)
        waitFor("recommendations") { root.childCount > 0 }
        // Six is the upper bound the menu is allowed to show; fewer is accepted because the count
        // depends on the stub data.
        assertTrue(root.childCount <= 6)
        val app1 = top.findViewById<MenuAppButton>(R.id.app_menu_1)
        waitFor("app buttons") { app1.appData != null }
        assertEquals("リンク リモコン", text(app1, R.id.title))
        assertEquals(View.VISIBLE, top.findViewById<View>(R.id.tv_header).visibility)

        tap(app1)
        assertNotNull(top.shown()!!.childFragmentManager.findFragmentByTag("FullScreenAppInformationDialog"))
        // recreate() rebuilds the activity, so shown() is asked again and the dialog must be
        // restored in the child fragment manager under the same tag.
        top = controller.recreate().get()
        val info = top.shown()!!.childFragmentManager.findFragmentByTag("FullScreenAppInformationDialog") as DialogFragment
        assertEquals("リンク リモコン", text(info.dialog!!.window!!.decorView, R.id.packegeName))

        click(top, R.id.mypage_menu_2)
        assertTrue(top.shown() is MyPageFragment)
        assertEquals(str(R.string.my_page_billing_url), shadowOf(top.findViewById<WebView>(R.id.myPageWebView)).lastLoadedUrl)
        click(top, R.id.button1)
        // A TV tile on the menu must switch to the TV tab and also select its bottom button, not
        // just replace the fragment.
        click(top, R.id.tv_menu_2)
        assertTrue(top.shown() is TvListTabFragment && top.findViewById<View>(R.id.button2).isSelected)
    }

    /**
     * The UK-NET-0002 sign-in code hides the TV tile. The net and support tiles still open their
     * screens and select the matching tab.
     */
    @Test
    fun menuHidesTvSectionWithoutTvService() {
        val top = signIn("UK-NET-0002").get()
        assertEquals(View.GONE, top.findViewById<View>(R.id.tv_menu_1).visibility)
        click(top, R.id.net_menu)
        assertTrue(top.shown() is NetStartFragment)
        click(top, R.id.button1)
        click(top, R.id.support_menu_1)
        assertTrue(top.shown() is SupportFragment && top.findViewById<View>(R.id.button3).isSelected)
    }

    /** J14: every settings row opens its screen; back pops to Settings. */
    @Test
    fun settingsRowsOpenTheirScreens() {
        val top = signIn().get()
        click(top, R.id.settings_button)
        assertTrue(top.shown() is SettingsFragment)
        // Each settings group is its own ListView; the wait below requires every adapter item to
        // have a row view before positional clicks are made.
        val lists = listOf(R.id.listView_settings, R.id.listView_agreement, R.id.listView_misc, R.id.listView_logout)
            .map { top.findViewById<ListView>(it) }
        waitFor("every row on screen") { lists.all { it.childCount == it.adapter.count } }
        // Opens one row, checks the screen type, then goes back so each call starts from Settings.
        fun row(list: Int, position: Int, cls: Class<*>) {
            top.row(list, position)
            assertTrue(cls.isInstance(top.shown()))
            click(top, R.id.back_button)
            assertTrue(top.shown() is SettingsFragment)
        }
        row(R.id.listView_settings, 1, UsageHistorySetFragment::class.java)
        row(R.id.listView_agreement, 0, RulesFragment::class.java)
        row(R.id.listView_agreement, 1, RightsFragment::class.java)
        row(R.id.listView_misc, 0, AboutAppFragment::class.java)
        row(R.id.listView_misc, 1, OssLicenceFragment::class.java)
        row(R.id.listView_misc, 3, TSOrderHistoryCheckFragment::class.java)
        // Misc row 2 starts an outside activity instead of a fragment, so it is checked last
        // through the next started intent.
        top.row(R.id.listView_misc, 2)
        assertEquals(str(R.string.setagree_supportURL), shadowOf(app).nextStartedActivity.dataString)
    }

    /**
     * Of the three document sections, two must carry an image that has loaded; the back button
     * finishes RulesActivity.
     */
    @Test
    fun rulesShowThreeDocumentsWithImages() {
        val rules = start(RulesActivity::class.java)
        val doc = rules.findViewById<LinearLayout>(R.id.linearLayout)
        waitFor("documents") { doc.childCount > 0 }
        val texts = (0 until doc.childCount).mapNotNull { doc.getChildAt(it).findViewById<TextView>(R.id.textView)?.text?.toString() }
        assertTrue(texts.containsAll(listOf("利用規約", "個人情報保護方針", "広告について")))
        val images = (0 until doc.childCount).mapNotNull { doc.getChildAt(it).findViewById<ImageView>(R.id.imageView) }
        assertEquals(2, images.size)
        assertTrue(images.all { it.drawable != null })
        click(rules, R.id.back_button)
        assertTrue(rules.isFinishing)
    }

    @Test
    fun rightsAboutAndLicencesShowTheirContent() {
        // Rights shows its heading first, About shows the version after the localized label, and
        // the licences page lays out at least 14 children.
        val top = signIn().get()
        click(top, R.id.settings_button)
        top.row(R.id.listView_agreement, 1)
        val doc = top.findViewById<LinearLayout>(R.id.linearLayout)
        waitFor("rights") { doc.childCount > 0 }
        assertEquals("権利表記", text(doc.getChildAt(0), R.id.textView))
        click(top, R.id.back_button)
        top.row(R.id.listView_misc, 0)
        assertEquals(str(R.string.about_app_version) + " 1.1.0", text(top.window.decorView, R.id.textView_version))
        click(top, R.id.back_button)
        top.row(R.id.listView_misc, 1)
        assertTrue(top.findViewById<ViewGroup>(R.id.layoutRoot).childCount >= 14)
    }

    @Test
    fun myPageTroubleLinkSwitchesToSupport() {
        // The contract page loads its URL. A link to the trouble URL, even with a query string
        // appended, is taken over by the app and switches to the support tab.
        val top = signIn().get()
        click(top, R.id.mypage_menu_1)
        val webView = top.findViewById<WebView>(R.id.myPageWebView)
        assertEquals(str(R.string.my_page_contract_url), shadowOf(webView).lastLoadedUrl)
        // The WebViewClient is called directly, as the WebView would call it on navigation.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, str(R.string.my_page_trouble_url) + "?q=1")
        ShadowLooper.idleMainLooper()
        assertTrue(top.shown() is SupportFragment)
    }

    @Test
    fun appListShowsGenresLaunchesOrOffersApps() {
        // This package is set up with a launcher activity so the package manager can resolve a
        // launch intent for it; the other listed apps stay uninstalled.
        val installed = "jp.co.caldaza.tvapp"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = installed })
        shadowOf(app.packageManager).setApplicationIcon(installed, ColorDrawable())
        val main = ComponentName(installed, "$installed.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(main,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

        val top = signIn().get()
        tap(top.findViewById(R.id.app_list_menu))
        assertTrue(top.shown() is AppListFragment)
        val list = top.findViewById<RecyclerView>(R.id.app_genre_list_recycler_view)
        waitFor("app list") { (list.adapter?.itemCount ?: 0) > 0 }
        // In Robolectric the RecyclerView makes no child views until it is measured and laid out;
        // a 5000 px height leaves room for all the rows read below.
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // Genre headers carry app_genre and app rows carry name, so each row gives whichever it
        // has. The first five rows are one genre header and then apps.
        val names = rows.map { it.findViewById<TextView>(R.id.app_genre)?.text ?: it.findViewById<TextView>(R.id.name).text }
        assertEquals(listOf("テレビ", "リンク リモコン", "テレビ番組ガイド", "VODプレーヤー", "ネット"), names.take(5).map { it.toString() })

        // Row 2 is the installed app: it is launched, and an action log with event 9 and the
        // package as param1 is recorded.
        rows[2].performClick()
        assertEquals(installed, shadowOf(app).nextStartedActivity.component?.packageName)
        waitFor("app log") { logDao.get(100).any { it.eventId == 9 && it.param1 == installed } }

        rows[3].performClick()
        ShadowLooper.idleMainLooper()
        val info = top.shown()!!.childFragmentManager.findFragmentByTag("FullScreenAppInformationDialog") as DialogFragment
        val dialog = info.dialog!!
        assertEquals("(有料)", dialog.findViewById<TextView>(R.id.paidOrFreeText).text.toString())
        waitFor("tutorial image") { dialog.findViewById<ImageView>(R.id.tutorial).drawable != null }
        dialog.findViewById<View>(R.id.installPageButton).performClick()
        yes(ShadowAlertDialog.getLatestAlertDialog())
        val store = shadowOf(app).nextStartedActivity
        assertEquals("market://details?id=jp.co.caldaza.vodplayer", store.dataString)
        assertEquals("com.android.vending", store.`package`)
    }

    /** J21: Settings' push-notification row opens the inbox; a tap marks the message read and opens its URL. */
    @Test
    fun inboxFromSettingsListsMessagesAndOpensOne() {
        // The first settings row is checked by its label before it is clicked. The three inbox
        // subjects must appear in the given order.
        val top = signIn().get()
        click(top, R.id.settings_button)
        val settings = top.findViewById<ListView>(R.id.listView_settings)
        waitFor("settings rows") { settings.childCount == settings.adapter.count }
        assertEquals(str(R.string.setagree_push_notification), text(settings.getChildAt(0), R.id.textView))
        top.row(R.id.listView_settings, 0)
        assertTrue(top.shown() is MessageListFragment)
        val list = top.findViewById<RecyclerView>(R.id.message_list_recycler_view)
        waitFor("inbox") { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1080, 3000)
        val subjects = (0 until list.childCount).map { text(list.getChildAt(it), R.id.subject) }
        assertEquals(listOf("新しいチャンネルの放送が始まりました", "メンテナンスのお知らせ", "ビデオ配信 今月のおすすめ"), subjects)
        list.getChildAt(0).performClick()
        var first: InboxMessage? = null
        // requestSdk hands over the SDK in a callback, so the looper is idled before first is
        // used.
        MarketingCloudSdk.requestSdk { first = it.inboxMessageManager.messages[0] }
        ShadowLooper.idleMainLooper()
        // The read flag is a private field, so it is read by reflection to show that the tap
        // marked the message read.
        assertTrue(InboxMessage::class.java.getDeclaredField("read").apply { isAccessible = true }.getBoolean(first))
        val open = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(first!!.url(), open.dataString)
    }

    @Test
    fun tsOrderHistoryShowsTenNewestOrdersAndCaution() {
        // The database is opened under the name the app uses, so the app's DAO sees these rows. It
        // is closed before sign-in so the app opens it itself.
        val db = Room.databaseBuilder(app, TsoDatabase::class.java, str(R.string.ts_history_table)).allowMainThreadQueries().build()
        // Eleven orders, one for each day 10 to 20, go to one account. Day 19 gets slot "0", day
        // 18 gets slot "7", and the rest get slot "2".
        for (day in 10..20) db.orderInfoDao().insert(OrderInfo(corp = "C001", custAccount = "100000001",
            actionDate = "202405${day}", timeSlot = mapOf(19 to "0", 18 to "7")[day] ?: "2", symptom = "映らない $day", orderDate = "202404${day}101500"))
        // An order for another account; the count of ten below leaves no room for it besides the
        // ten newest.
        db.orderInfoDao().insert(OrderInfo(corp = "C001", custAccount = "999", actionDate = "20240501", timeSlot = "1", orderDate = "20240501101500"))
        db.close()

        val top = signIn().get()
        click(top, R.id.settings_button)
        top.row(R.id.listView_misc, 3)
        val list = top.findViewById<RecyclerView>(R.id.ts_order_recycler_view)
        waitFor("orders") { (list.adapter?.itemCount ?: 0) > 0 }
        // Eleven orders match the account, but only ten are listed. Row 0 is day 20's, which shows
        // the list puts the newest order date first.
        assertEquals(10, list.adapter!!.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        assertEquals("2024年04月20日（土）10:15", text(list.getChildAt(0), R.id.application_date_and_time))
        assertEquals("2024年05月20日（月）11:00～13:00", text(list.getChildAt(0), R.id.desired_date_and_time))
        // A slot with no label (0, or past the six) shows the day alone.
        assertEquals("2024年05月19日（日）", text(list.getChildAt(1), R.id.desired_date_and_time))
        assertEquals("2024年05月18日（土）", text(list.getChildAt(2), R.id.desired_date_and_time))
        click(top, R.id.ts_order_caution)
        assertTrue(top.shown() is TSOrderCautionFragment)
    }

    @Test
    fun usageStatisticsSwitchAsksAndStoresOptIn() {
        val top = signIn().get()
        click(top, R.id.settings_button)
        top.row(R.id.listView_settings, 1)
        val switch = top.findViewById<SwitchCompat>(R.id.change_switch)
        assertFalse(switch.isChecked)
        fun confirm(button: Int) {
            switch.performClick()
            ShadowLooper.idleMainLooper()
            // single() fails if the click opened no confirm dialog, or more than one.
            val dialog = top.shown()!!.childFragmentManager.fragments.filterIsInstance<TargetConfirmDialogFragment>().single()
            dialog.dialog!!.findViewById<View>(button).performClick()
            ShadowLooper.idleMainLooper()
        }
        confirm(R.id.button_cancel)
        // Each preference is read with the opposite default, so an assertion passes only if a
        // value was actually stored.
        assertFalse(switch.isChecked || PrefsUtils.get(top, R.string.prefs_value_opt_key, true))
        confirm(R.id.button_ok)
        assertTrue(switch.isChecked && PrefsUtils.get(top, R.string.prefs_value_opt_key, false))
        assertFalse(PrefsUtils.get(top, R.string.target_confirm_dialog_display_flag, true))
    }

    /** J25: logs go up at 100 rows or after 24 h and are deleted; pre-login logs go with an empty key. */
    @Test
    fun actionLogsUploadAtHundredRowsOrAfterDay() {
        // A zero last-send time makes the 24-hour rule fire at once, so starting MainActivity
        // before login uploads logs with an empty user key.
        ActionLogManager.sendLogTimeStamp = 0
        start(MainActivity::class.java)
        waitFor("pre-login upload") { StubServer.actionLogs().any { it.get("userKey").asString == "" } }
        waitFor("deleted after upload") { logDao.getCount() == 0 && !ActionLogManager.isSending }

        User.instance.key = "UK-ALL-0001"
        // Setting the last send to now stops the time rule, so only the count rule can start the
        // next upload: 99 rows stay on the device and the 100th sends all 100.
        ActionLogManager.sendLogTimeStamp = System.currentTimeMillis()
        val before = StubServer.actionLogs().size
        repeat(99) { ActionLogManager.addScreenLog(app, "Screen$it") }
        assertEquals(99, logDao.getCount())
        ActionLogManager.addScreenLog(app, "Screen99")
        waitFor("upload of 100") { StubServer.actionLogs().size == before + 100 }
        waitFor("deleted") { logDao.getCount() == 0 }
        assertEquals("UK-ALL-0001", StubServer.actionLogs().last().get("userKey").asString)
        // The sent timestamp field must be 17 characters long.
        assertEquals(17, StubServer.actionLogs().last().get("tmst").asString.length)

        // A last send 25 h ago passes the 24 h limit, so adding a row uploads at once. The stub
        // rejects this key, so the upload fails and errorLastTimeStamp is set.
        User.instance.key = "UK-UNKNOWN"
        ActionLogManager.sendLogTimeStamp = System.currentTimeMillis() - 25 * 60 * 60 * 1000L
        ActionLogManager.addScreenLog(app, "Late")
        waitFor("failed upload") { ActionLogManager.errorLastTimeStamp > 0 && !ActionLogManager.isSending }
        User.instance.key = "UK-ALL-0001"
        // After the failure, both rows are still on the device 300 ms after another add, so no
        // upload is made within that time.
        ActionLogManager.addScreenLog(app, "Later")
        Thread.sleep(300)
        assertEquals(2, logDao.getCount())
    }

    /** J26: each fragment's resume hands Firebase a screen_view event (which it drops in the background). */
    @Test
    fun fragmentResumeSendsScreenView() {
        // Firebase Analytics writes its own logging under the FA tag; opening Settings must add
        // exactly one screen view line there.
        val top = signIn().get()
        fun screenViews() = ShadowLog.getLogsForTag("FA").count { it.msg.contains("screen view") }
        val before = screenViews()
        click(top, R.id.settings_button)
        assertEquals(before + 1, screenViews())
    }
}
