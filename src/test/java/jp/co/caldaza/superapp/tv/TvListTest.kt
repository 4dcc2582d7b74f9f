package jp.co.caldaza.superapp.tv

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.StubServerRule
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.ui.menu.tv_list.CatvDialogFragment
import android.webkit.WebView
import jp.co.caldaza.superapp.api.apis.AppListCache
import jp.co.caldaza.superapp.ui.appList.AppListInfoDialogFragment
import jp.co.caldaza.superapp.ui.menu.tv_list.ProgramDetailFragment
import jp.co.caldaza.superapp.ui.menu.tv_list.TvListFragment
import jp.co.caldaza.superapp.ui.menu.tv_list.TvListSearchFragment
import jp.co.caldaza.superapp.ui.menu.tv_list.TvListSearchResultFragment
import jp.co.caldaza.superapp.ui.menu.tv_list.TvListWebAppInterface
import jp.co.caldaza.superapp.ui.menu.tv_list.TvSeqListFragment
import jp.co.caldaza.superapp.ui.top.TopViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class TvListTest {
    @get:Rule val server = StubServerRule()

    /** J27: the tabs follow the contract and outlets; a user without TV is refused the VOD tab and sent back. */
    @Test
    fun tabHostFollowsContract() {
        val all = openTv()
        val tabs = all.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(5, tabs.tabCount)
        assertEquals(0, tabs.selectedTabPosition)

        val net = openTv("UK-NET-0002")
        assertEquals(4, net.findViewById<TabLayout>(R.id.tab_layout).tabCount)
        net.selectTab(3)
        assertNotNull(net.supportFragmentManager.findFragmentByTag("CatvDialog"))
        idleFor(600)
        assertEquals(0, net.findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition)
    }

    /** J27: leaving the schedule tab for the recommend tab before the schedule has loaded doesn't crash when it answers. */
    @Test
    fun quickTabSwitchWhileScheduleLoads() {
        val top = openTv()
        val onAir = top.supportFragmentManager.findFragmentByTag("tvlist") as TvListFragment
        top.selectTab(1)
        top.selectTab(2)
        top.programs(R.id.tv_list_recommend_recyclerview)
        repeat(20) { idleFor(50); Thread.sleep(50) }
        assertEquals(2, top.findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition)
        assertFalse(onAir.tvListViewModel.response.hasObservers())
    }

    /** J28: the on-air tab lists what is on air now on the chosen network; CATV without TV service shows the no-contract view. */
    @Test
    fun onAirListAndBands() {
        val top = openTv()
        val tr = top.programs(R.id.tv_list_recyclerview)
        assertEquals(setOf("東都テレビ", "関東放送", "みなとテレビ"), tr.map { it.channelName }.toSet())
        assertTrue(tr.all { it.isNowOnAir && it.url.contains("/tvguide/detail/") })

        top.click(R.id.fanction_button)
        top.click(R.id.bs)
        val bs = top.programs(R.id.tv_list_recyclerview) { list -> list.none { it.channelName == "東都テレビ" } }
        assertEquals(setOf("BSひかり", "BSシネマ"), bs.map { it.channelName }.toSet())
        assertEquals("BS", top.findViewById<Button>(R.id.fanction_button).text)

        val net = openTv("UK-NET-0002")
        net.click(R.id.fanction_button)
        net.click(R.id.catv)
        assertEquals(View.VISIBLE, net.findViewById<View>(R.id.tv_no_contract).visibility)
        assertTrue(net.supportFragmentManager.findFragmentByTag("CatvDialog") is CatvDialogFragment)
    }

    /** J28: a tap outside the open band menu closes it, also after the app was in the background. */
    @Test
    fun bandMenuClosesAfterBackground() {
        val controller = tvController()
        controller.get().click(R.id.fanction_button)
        controller.pause().stop().restart().resume()
        TopViewGroup.instance!!.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals(View.INVISIBLE, controller.get().findViewById<View>(R.id.extend_menu).visibility)
    }

    /** J29: the schedule tab lists the week by genre tab; the date condition narrows it to today. */
    @Test
    fun scheduleByGenreAndCondition() {
        val top = openTv()
        top.selectTab(1)
        assertEquals(View.VISIBLE, top.findViewById<View>(R.id.tab_layout_genre).visibility)
        val news = top.programs(R.id.tv_list_recyclerview) { list -> list.any { !it.isNowOnAir } }
        assertTrue(news.all { it.channelName in TR && (it.title.contains("ニュース") || it.title in NEWS_OTHER) })
        assertTrue(news.map { it.startTime.substring(0, 4) }.toSet().size > 1)

        top.selectTab(1, R.id.tab_layout_genre)
        val sports = top.programs(R.id.tv_list_recyclerview) { list -> list.all { it.title == "スポーツニュース" } }
        assertTrue(sports.size >= 6)

        top.click(R.id.button_condition)
        top.clickText("今日 (" + today.substring(0, 2) + "/" + today.substring(2) + ")")
        top.click(R.id.confirm_button)
        val todays = top.programs(R.id.tv_list_recyclerview) { list -> list.size == 1 }
        assertEquals(today, todays[0].startTime.substring(0, 4))
        assertEquals(View.VISIBLE, top.findViewById<View>(R.id.today_button).visibility)
    }

    /** J29: CATV genre chips (ChangeGenreFragment) filter the on-air CATV list; the area choice (TvSeqListFragment) changes the channels. */
    @Test
    fun catvGenreChipsAndArea() {
        val top = openTv()
        top.click(R.id.fanction_button)
        top.click(R.id.catv)
        top.programs(R.id.tv_list_recyclerview) { list -> list.map { it.channelName }.toSet() == setOf("スポーツチャンネル", "アニメチャンネル", "ミュージックチャンネル") }
        top.clickText("ジャンルを選ぶ")
        top.clickText("アニメ")
        top.click(R.id.confirm_button)
        val anime = top.programs(R.id.tv_list_recyclerview) { list -> list.size == 1 }
        assertEquals("アニメチャンネル", anime[0].channelName)
        assertNotNull(findText(top.findViewById(R.id.button_genrearea), "アニメ"))
        top.clickText("ジャンルを選ぶ")
        top.click(R.id.button_allgenre)
        top.click(R.id.confirm_button)
        waitFor("all genres") { top.findViewById<android.widget.ToggleButton>(R.id.allgenre_button)?.isChecked }
        top.click(R.id.allgenre_button)
        val shown = top.findViewById<RecyclerView>(R.id.tv_list_recyclerview).adapter as PagedListAdapter<*, *>
        val before = shown.currentList
        top.click(R.id.allgenre_button)
        assertNotNull(findText(top.findViewById(R.id.button_genrearea), "ジャンルを選ぶ"))
        // Checking all genres reloads the list: the network switch waits for that load, which would otherwise land after it.
        waitFor("CATV reload") { shown.currentList !== before && shown.itemCount > 0 && !top.window.decorView.progressShown() }

        top.click(R.id.fanction_button)
        top.click(R.id.comunity)
        assertEquals(101, User.instance.areaId)
        top.programs(R.id.tv_list_recyclerview) { list -> list.all { it.channelName == "ねりまコミュニティ" } }
        top.click(R.id.change_regeon)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertEquals(102, User.instance.areaId)
        top.programs(R.id.tv_list_recyclerview) { list -> list.all { it.channelName == "すぎなみコミュニティ" } }
    }

    /** J29: the area choice comes back when the activity is recreated, and a pick still sets the area. */
    @Test
    fun areaDialogSurvivesRecreation() {
        val controller = tvController()
        controller.get().click(R.id.change_regeon)
        controller.recreate()
        val dialog = waitFor("area dialog") { controller.get().supportFragmentManager.findFragmentByTag("TvAreaDialog") as? TvSeqListFragment }
        shadowOf(dialog.dialog as android.app.AlertDialog).clickOnItem(1)
        assertEquals(102, User.instance.areaId)
    }

    /** J33: a date toggled on and off again leaves the search without dates; back on the first result page leaves the page to the app. */
    @Test
    fun searchDateToggledOffAndBack() {
        val top = openTv()
        top.selectTab(1)
        top.click(R.id.button_tv_search)
        waitFor("search") { top.top() as? TvListSearchFragment }
        top.clickText("ニュース")
        top.click(R.id.today)
        top.click(R.id.today)
        top.click(R.id.button_search)
        val result = waitFor("result") { top.top() as? TvListSearchResultFragment }
        val web = result.requireView().findViewById<WebView>(R.id.tvListResultWebView)
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("?genre=0&keyword=&since=&until="))
        assertFalse(web.takesBackKey())
    }

    /** J30: the recommend tab lists the recommended programmes of every network but the community one, and its condition narrows the days. */
    @Test
    fun recommendList() {
        val top = openTv()
        top.selectTab(2)
        val list = top.programs(R.id.tv_list_recommend_recyclerview) { l -> l.none { it.isNowOnAir && it.channelName in TR && it.title !in RECOMMENDED } }
        assertTrue(list.all { it.title in RECOMMENDED })
        assertTrue(list.none { it.channelName.endsWith("コミュニティ") })

        top.click(R.id.button_condition)
        val week2 = top.findViewById<android.widget.ToggleButton>(R.id.week2_button)
        week2.performClick()
        val label = week2.text.toString()
        top.click(R.id.confirm_button)
        val later = top.programs(R.id.tv_list_recommend_recyclerview) { l -> l.none { it.startTime.substring(0, 4) == today } }
        assertTrue(later.all { it.title in RECOMMENDED })
        assertEquals(label, top.findViewById<Button>(R.id.other_button).text.toString())
    }

    /** J31: a row opens ProgramDetailFragment on its page; the page's interface maps ids and starts or offers the link app. */
    @Test
    fun programDetail() {
        val top = openTv()
        val first = top.programs(R.id.tv_list_recyclerview)[0]
        top.clickRow(R.id.tv_list_recyclerview, 0)
        val detail = waitFor("detail") { top.top() as? ProgramDetailFragment }
        val web = detail.requireView().findViewById<WebView>(R.id.programDetailWebView)
        assertEquals(first.url, shadowOf(web).lastLoadedUrl)

        val page = shadowOf(web).getJavascriptInterface("Android") as TvListWebAppInterface
        assertEquals("1024_1", fromPage { page.getProgramId("1024", "32736") })
        waitFor("app list") { AppListCache.cache.isNotEmpty() }
        fromPage { page.appInstalled("caldazalink://watch/1") }
        waitFor("app info") { detail.childFragmentManager.findFragmentByTag("FullScreenAppInformationDialog") as? AppListInfoDialogFragment }

        top.install("jp.co.caldaza.linkapp")
        fromPage { page.appInstalled("caldazalink://watch/1") }
        val launch = top.nextStarted()
        assertEquals("jp.co.caldaza.linkapp", launch.component?.packageName)
        assertEquals("caldazalink://watch/1", launch.dataString)

        val client = shadowOf(web).webViewClient
        client.onPageStarted(web, first.url, null)
        assertTrue(detail.inhibit)
        page.setInhibit(false)
        assertFalse(detail.inhibit)
    }

    /** J28: when the guide can't be reached for the empty on-air list, the error screen opens instead of a crash. */
    @Test
    fun onAirListUnreachableOpensErrorScreen() {
        val top = signIn()
        stubs.server.StubServer.stop()
        top.click(R.id.button2)
        assertEquals(jp.co.caldaza.superapp.ui.error.ErrorActivity::class.java.name, top.nextStarted().component?.className)
    }

    private val today = SimpleDateFormat("MMdd", Locale.getDefault()).format(Date())

    companion object {
        val TR = setOf("東都テレビ", "関東放送", "みなとテレビ")
        val RECOMMENDED = setOf("クイズ・ゴールデン", "月曜ドラマ「港町の灯」", "金曜ロードシネマ", "ドキュメント・ジャパン", "歌のステージ",
            "紀行・鉄道の旅", "BSクラシック演奏会", "シネマプレミアム", "サッカー・リーグ戦", "プロ野球中継", "アニメ一挙放送", "新作アニメ", "アーティスト特集")
        val NEWS_OTHER = setOf("経済ウォッチ", "報道特集")
    }
}

private fun View.progressShown(): Boolean = this is ProgressBar && visibility == View.VISIBLE ||
    this is ViewGroup && (0 until childCount).any { getChildAt(it).progressShown() }
