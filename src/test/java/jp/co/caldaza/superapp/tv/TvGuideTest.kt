/*
 * Robolectric tests that drive the TV screens of the top activity against a stub HTTP server on
 * localhost:18080, which StubServerRule provides for each test. Each test opens the activity
 * through openTv, optionally with a user key such as UK-LINK-0003 or UK-NET-0002, or through
 * tvController when it needs lifecycle control. It then clicks views and calls the page interface
 * registered as "Android". Results are read from the intents the activity starts, the fragment on
 * top, view visibility and shared preferences. Asynchronous outcomes are awaited with waitFor
 * under a label.
 */
package jp.co.caldaza.superapp.tv

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.SearchView
import android.widget.TextView
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.StubServerRule
import jp.co.caldaza.superapp.ui.error.ErrorActivity
import jp.co.caldaza.superapp.ui.menu.support.SupportFragment
import jp.co.caldaza.superapp.ui.menu.tv_guide.TvGuideFragment
import jp.co.caldaza.superapp.ui.menu.tv_guide.TvGuideWebAppInterface
import jp.co.caldaza.superapp.ui.menu.tv_list.ProgramDetailFragment
import jp.co.caldaza.superapp.ui.menu.tv_list.SetupLinkAppDialogFragment
import jp.co.caldaza.superapp.ui.menu.tv_list.SetupMyjcomDialogFragment
import jp.co.caldaza.superapp.ui.menu.tv_list.TvListFragment
import jp.co.caldaza.superapp.ui.menu.tv_list.TvListSearchFragment
import jp.co.caldaza.superapp.ui.menu.tv_list.TvListSearchResultFragment
import jp.co.caldaza.superapp.utils.PrefsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import com.google.android.material.tabs.TabLayout
import jp.co.caldaza.superapp.ui.menu.tv_list.TvListTabFragment
import jp.co.caldaza.superapp.ui.menu.tv_list.TvListWebAppInterface
import jp.co.caldaza.superapp.ui.appList.AppListInfoDialogFragment
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The Robolectric runner supplies the Android framework on the JVM, so activities, fragments,
 * WebViews and dialogs run without a device.
 */
@RunWith(RobolectricTestRunner::class)
class TvGuideTest {
    @get:Rule val server = StubServerRule()

    /**
     * Shared setup for guideGrid: the grid button on tab index 1 opens the guide, and this returns
     * once TvGuideFragment is on top.
     */
    private fun openGuide(): jp.co.caldaza.superapp.ui.top.TopActivity {
        val top = openTv()
        top.selectTab(1)
        top.click(R.id.button_tv_grid)
        waitFor("guide") { top.top() as? TvGuideFragment }
        return top
    }

    /** J32: the grid button opens the guide page with its banner and its interface; its links follow the client's rules. */
    @Test
    fun guideGrid() {
        val top = openGuide()
        val guide = top.top() as TvGuideFragment
        val web = guide.requireView().findViewById<WebView>(R.id.tvGuideWebView)
        assertEquals("http://localhost:18080/tvguide/", shadowOf(web).lastLoadedUrl)
        // The guide registers its TvGuideWebAppInterface under the name "Android", which is the
        // object the page's scripts call.
        val page = shadowOf(web).getJavascriptInterface("Android") as TvGuideWebAppInterface
        // The banner URL arrives asynchronously, so it is awaited; it carries the size as
        // w=728&h=136.
        assertEquals("https://localhost:18080/ad6s/img/banner_tvguide.png?w=728&h=136", waitFor("banner") { page.getBannerImageUrl() })
        page.redirect()
        assertEquals("http://localhost:18080/web/browser/campaign/501", top.nextStarted().dataString)
        // getProgramId maps the pair ("1040", "32737") to "1040_1"; the pair ("9", "9") further
        // down maps to null and opens ErrorActivity instead.
        assertEquals("1040_1", fromPage { page.getProgramId("1040", "32737") })
        assertTrue(fromPage { page.hasTvService() })
        // noContract hides the bottom navigation root, and close shows it again.
        fromPage { page.noContract() }
        assertEquals(View.GONE, top.findViewById<View>(R.id.navigationRootView).visibility)
        fromPage { page.close() }
        assertEquals(View.VISIBLE, top.findViewById<View>(R.id.navigationRootView).visibility)

        // The client's three rules: an external link returns true and goes to another activity, a
        // guide detail link returns false and stays in the view, and a support link returns true
        // and navigates to SupportFragment.
        val client = shadowOf(web).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(web, "http://localhost:18080/web/external/station"))
        assertEquals("http://localhost:18080/web/external/station", top.nextStarted().dataString)
        assertFalse(client.shouldOverrideUrlLoading(web, "http://localhost:18080/tvguide/detail/tr1-202401010000"))
        assertTrue(client.shouldOverrideUrlLoading(web, "http://localhost:18080/web/support/top"))
        waitFor("support") { top.top() as? SupportFragment }

        assertNull(fromPage { page.getProgramId("9", "9") })
        assertEquals(ErrorActivity::class.java.name, top.nextStarted().component?.className)
    }

    /** J33: the search form builds the query of its chips, keyword and dates; the result page is the guide's search for it. */
    @Test
    fun searchFromListAndGuide() {
        val top = openTv()
        top.selectTab(1)
        top.click(R.id.button_tv_search)
        // Cancel on the search form must return to the tab host with tab index 1 still selected.
        waitFor("search") { top.top() as? TvListSearchFragment }
        top.click(R.id.button_cancel)
        val tabs = waitFor("tabs") { (top.top() as? TvListTabFragment)?.view?.findViewById<TabLayout>(R.id.tab_layout) }
        assertEquals(1, tabs.selectedTabPosition)

        top.click(R.id.button_tv_grid)
        waitFor("guide") { top.top() as? TvGuideFragment }
        top.click(R.id.button_tv_search)
        waitFor("search") { top.top() as? TvListSearchFragment }
        // The navigation root stays hidden while the search form is on top.
        assertEquals(View.GONE, top.findViewById<View>(R.id.navigationRootView).visibility)
        top.clickText("ニュース")
        top.findViewById<SearchView>(R.id.searchbar).setQuery("ニュース22", false)
        val day = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        // The week1 chip covers today through six days ahead, so a run on day N expects since=N
        // and until=N+6, both formatted yyyyMMdd.
        val week = Calendar.getInstance().apply { add(Calendar.DATE, 6) }
        top.findViewById<View>(R.id.week1).performClick()
        top.click(R.id.button_search)
        val result = waitFor("result") { top.top() as? TvListSearchResultFragment }
        val url = shadowOf(result.requireView().findViewById<WebView>(R.id.tvListResultWebView)).lastLoadedUrl
        // The "ニュース" chip gives genre=0, and the typed keyword appears UTF-8 percent-encoded.
        val query = "genre=0&keyword=%E3%83%8B%E3%83%A5%E3%83%BC%E3%82%B922&since=" +
            day.format(java.util.Date()) + "&until=" + day.format(week.time)
        assertEquals("http://localhost:18080/tvguide/search/event/?$query", url)
        // The stub server's result page must quote the keyword, which shows the query reached it
        // intact.
        assertTrue(URL(url).readText().contains("「ニュース22」"))
    }

    /** J34: the TV-setup prompt leads through the my-page setup dialog and the browser notice; a link user gets the link app's dialog. */
    @Test
    fun setupAndBrowserDialogs() {
        val top = openTv()
        // A fresh user sees the TV setup prompt.
        assertEquals(View.VISIBLE, top.findViewById<View>(R.id.tv_setup_view).visibility)
        top.click(R.id.tv_setup_button)
        val list = top.supportFragmentManager.findFragmentByTag("tvlist") as TvListFragment
        // The setup dialog is hosted in TvListFragment's child fragment manager under the tag
        // "FullScreenAppInformationDialog".
        val myjcom = waitFor("setup dialog") { list.childFragmentManager.findFragmentByTag("FullScreenAppInformationDialog") as? SetupMyjcomDialogFragment }
        myjcom.dialog!!.findViewById<View>(R.id.setup_button).performClick()
        // Choosing never stores browserLaunchNoDispFlg in the "dataStore" preferences, which is
        // checked just below.
        top.acceptBrowserNotice(never = true)
        assertEquals(top.getString(R.string.tv_setup_myjcom_url), top.nextStarted().dataString)
        // Completing setup clears the required flag.
        assertFalse(PrefsUtils.get(top, R.string.tv_setup_required_flag, true))
        assertTrue(top.getSharedPreferences("dataStore", Context.MODE_PRIVATE).getBoolean("browserLaunchNoDispFlg", false))
        // The flag is set again so that the skip path can be exercised.
        PrefsUtils.save(top, R.string.tv_setup_required_flag, true)
        top.click(R.id.skip_tv_setup_button)
        assertEquals(View.GONE, top.findViewById<View>(R.id.tv_setup_view).visibility)
        // The skip date is backdated three days; after button2 is clicked the prompt must be
        // visible again.
        val skipped = Calendar.getInstance().apply { add(Calendar.DATE, -3) }
        PrefsUtils.save(top, R.string.tv_setup_skip_button_click_date, SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(skipped.time))
        top.click(R.id.button2)
        waitFor("prompt again") { top.findViewById<View>(R.id.tv_setup_view)?.visibility == View.VISIBLE }

        val link = openTv("UK-LINK-0003")
        link.click(R.id.tv_setup_button)
        val linkList = link.supportFragmentManager.findFragmentByTag("tvlist") as TvListFragment
        // A link user gets SetupLinkAppDialogFragment, which fills in the link app's name
        // asynchronously.
        val dialog = waitFor("link dialog") { linkList.childFragmentManager.findFragmentByTag("FullScreenAppInformationDialog") as? SetupLinkAppDialogFragment }.dialog!!
        waitFor("app name") { dialog.findViewById<TextView>(R.id.text6).text == "リンク リモコン" }
        dialog.findViewById<View>(R.id.button_search).performClick()
        // Confirming the alert opens the store listing as a market URI addressed to the Play Store
        // package.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        val store = link.nextStarted()
        assertEquals("market://details?id=jp.co.caldaza.linkapp", store.dataString)
        assertEquals("com.android.vending", store.`package`)
    }

    /** J34: a page's record button offers setup, the browser notice, or (for a link user) the link app. */
    @Test
    fun recordButtonRules() {
        // The record link carries btn_rim=true, which the detail page's client intercepts.
        val rec = "http://localhost:18080/web/rec/reserve?id=1&btn_rim=true"
        for (key in listOf("UK-ALL-0001", "UK-LINK-0003")) {
            val top = openTv(key)
            top.clickRow(R.id.tv_list_recyclerview, 0)
            val detail = waitFor("detail") { top.top() as? ProgramDetailFragment }
            val web = detail.requireView().findViewById<WebView>(R.id.programDetailWebView)
            assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, rec))
            val shown = detail.childFragmentManager.findFragmentByTag("FullScreenAppInformationDialog")
            // For the link user, only the dialog type is checked, and continue skips the browser
            // path.
            if (key == "UK-LINK-0003") { assertTrue(shown is SetupLinkAppDialogFragment); continue }
            assertTrue(shown is SetupMyjcomDialogFragment)
            (shown as SetupMyjcomDialogFragment).dismiss(); idleFor(0)
            PrefsUtils.save(top, R.string.tv_setup_required_flag, false)
            // Once setup is no longer required, the same record link goes through the browser
            // notice and opens the link itself.
            assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, rec))
            top.acceptBrowserNotice()
            assertEquals(rec, top.nextStarted().dataString)
        }
    }

    /** J34: without TV service, CATV's dialog offers the CATV guide through the browser notice. */
    @Test
    fun catvDialog() {
        val net = openTv("UK-NET-0002")
        // UK-NET-0002 has no TV service, so choosing CATV shows CatvDialog; its about button leads
        // to the notice and then the CATV guide URL.
        net.click(R.id.fanction_button)
        net.click(R.id.catv)
        val catv = waitFor("catv") { net.supportFragmentManager.findFragmentByTag("CatvDialog") as? androidx.fragment.app.DialogFragment }
        catv.dialog!!.findViewById<View>(R.id.about).performClick()
        net.acceptBrowserNotice()
        assertEquals(net.getString(R.string.catv_guide_url), net.nextStarted().dataString)
    }

    /** J35: the recording tab opens the recording list and reservation pages in the browser. */
    @Test
    fun recordingLinks() {
        val top = openTv()
        // Tab index 4 is the recording tab, and both of its buttons start browser intents.
        top.selectTab(4)
        top.click(R.id.reclist_button)
        // Action and data are compared together as a pair.
        assertEquals(Intent.ACTION_VIEW to top.getString(R.string.rec_program_list_url), top.nextStarted().let { it.action to it.dataString })
        top.click(R.id.rec_reservation_button)
        assertEquals(top.getString(R.string.rec_reserve_url), top.nextStarted().dataString)
    }

    /** J31, J32: back on a first page (no web history) leaves the programme detail, and the guide. */
    @Test
    fun backLeavesPageWithoutHistory() {
        val top = openTv()
        // Either path, whether the page consumes back or the activity handles it, must end with
        // TvListTabFragment on top.
        fun back(web: WebView) {
            // the page's key listener gets the key first; a key it leaves goes on to the activity's back
            if (!web.takesBackKey()) top.onBackPressed()
            waitFor("list") { top.top() as? TvListTabFragment }
        }
        top.clickRow(R.id.tv_list_recyclerview, 0)
        back(waitFor("detail") { top.top() as? ProgramDetailFragment }.requireView().findViewById(R.id.programDetailWebView))
        top.selectTab(1)
        top.click(R.id.button_tv_grid)
        back(waitFor("guide") { top.top() as? TvGuideFragment }.requireView().findViewById(R.id.tvGuideWebView))
    }

    /** J31: the detail page's app start offers the link app when it is missing, and opens it when installed. */
    @Test
    fun detailAppStart() {
        val top = openTv()
        top.clickRow(R.id.tv_list_recyclerview, 0)
        val detail = waitFor("detail") { top.top() as? ProgramDetailFragment }
        val web = detail.requireView().findViewById<WebView>(R.id.programDetailWebView)
        val page = shadowOf(web).getJavascriptInterface("Android") as TvListWebAppInterface
        // With the link app not installed, appStart shows its info dialog; once the app is
        // installed, the same URI is started directly.
        fromPage { page.appStart("caldazalink://watch?program=1") }
        assertEquals("リンク リモコン", waitFor("app info") {
            detail.childFragmentManager.findFragmentByTag("FullScreenAppInformationDialog") as? AppListInfoDialogFragment
        }.appData.appName)
        top.install("jp.co.caldaza.linkapp")
        fromPage { page.appStart("caldazalink://watch?program=1") }
        assertEquals("caldazalink://watch?program=1", top.nextStarted().dataString)
    }

    /** J34: the browser notice comes back after the activity is recreated (rotation) and still opens the setup page. */
    @Test
    fun browserNoticeAfterRecreate() {
        // The controller lets the test recreate the activity between the setup click and the
        // notice.
        val controller = tvController()
        controller.get().click(R.id.tv_setup_button)
        val list = controller.get().supportFragmentManager.findFragmentByTag("tvlist") as TvListFragment
        waitFor("setup dialog") { list.childFragmentManager.findFragmentByTag("FullScreenAppInformationDialog") as? SetupMyjcomDialogFragment }
            .dialog!!.findViewById<View>(R.id.setup_button).performClick()
        // Recreation destroys the activity and builds a new one, so the notice must be restored in
        // the new instance that get returns next.
        controller.recreate()
        val top = controller.get()
        top.acceptBrowserNotice()
        assertEquals(top.getString(R.string.tv_setup_myjcom_url), top.nextStarted().dataString)
    }
}
