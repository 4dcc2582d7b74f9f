/*
 * Drives the TV screen's VOD tab end to end under Robolectric against the stub server, using the
 * TvTestSupport helpers. Each test signs in with openTv, selects tab index 3, then waits for the
 * fragment in frame_layout to become the feature page or the series list. Clicking a title while
 * the package jp.co.caldaza.tvapp is missing shows an app-information dialog from that fragment's
 * child manager; once install registers a launcher activity for it, the same click starts an
 * activity whose data URI ends in the title's id.
 */
package jp.co.caldaza.superapp.tv

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.StubServerRule
import jp.co.caldaza.superapp.models.VodProgram
import jp.co.caldaza.superapp.ui.appList.AppListInfoDialogFragment
import jp.co.caldaza.superapp.ui.menu.tv_list.TvListVodFragment
import jp.co.caldaza.superapp.ui.menu.tv_list.VodFeatureFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TvVodTest {
    @get:Rule val server = StubServerRule()

    /**
     * Looks in the fragment's own child fragment manager, not the activity's, and waits until a
     * dialog under this tag exists.
     */
    private fun Fragment.appInfo() = waitFor("app info") {
        childFragmentManager.findFragmentByTag("FullScreenAppInformationDialog") as? AppListInfoDialogFragment
    }

    /** J36: the VOD tab shows the second group's categories (first four titles and "more"); a title plays in the TV app or offers it. */
    @Test
    fun vodFeaturePage() {
        val top = openTv()
        top.selectTab(3)
        val feature = waitFor("feature") { top.supportFragmentManager.findFragmentById(R.id.frame_layout) as? VodFeatureFragment }
        // four categories, each a title row, its first four titles (of 6, 5, 3, 2) and "more"
        waitFor("categories") { top.findViewById<RecyclerView>(R.id.vod_feature_recycler_view).adapter?.itemCount == 21 }
        waitFor("category") { findText(top.window.decorView, "人気アニメ") }
        assertEquals("おすすめ特集", top.findViewById<TextView>(R.id.vod_title).text)
        waitFor("more") { findText(top.window.decorView, "もっと見る(6件)") }
        // The category has six titles but only four are shown, so episode 5 has no visible view
        // and findText gives null.
        assertEquals(null, findText(top.window.decorView, "港町の灯 第5話"))

        // With the package not yet installed, this click only opens the app-information dialog.
        top.clickCell("港町の灯 第2話")
        assertEquals("テレビ番組ガイド", feature.appInfo().appData.appName)

        top.install("jp.co.caldaza.tvapp")
        top.clickCell("港町の灯 第2話")
        assertEquals("jcomapp://jp.co.caldaza.JcomApp/webview/contents/AS110102", top.nextStarted().dataString)
    }

    /** J37: "more" opens the series list paged from Room (every title of the category); a title plays through the detail API. */
    @Test
    fun vodSeriesList() {
        val top = openTv()
        top.selectTab(3)
        top.clickText("もっと見る(6件)")
        // clickText waited for the laid-out "more" cell, so this wait only covers the fragment
        // swap.
        val series = waitFor("series") { top.supportFragmentManager.findFragmentById(R.id.frame_layout) as? TvListVodFragment }
        @Suppress("UNCHECKED_CAST")
        val titles = waitFor("titles") {
            (top.findViewById<RecyclerView>(R.id.tv_list_recyclerview).adapter as PagedListAdapter<VodProgram, *>)
                .currentList?.snapshot()?.filterNotNull()?.map { it.title }?.takeIf { it.isNotEmpty() }
        }
        // Unlike the feature page's four, the series list holds all six titles, in episode order.
        assertEquals((1..6).map { "港町の灯 第${it}話" }, titles)
        assertEquals("話題のドラマ", top.findViewById<TextView>(R.id.vod_title).text)

        top.clickCell("港町の灯 第5話")
        assertEquals("テレビ番組ガイド", series.appInfo().appData.appName)
        top.install("jp.co.caldaza.tvapp")
        top.clickCell("港町の灯 第5話")
        assertEquals("jcomapp://jp.co.caldaza.JcomApp/webview/contents/AS110105", top.nextStarted().dataString)
    }

    /** J37: leaving the series list ends the thread of its once-a-minute check. */
    @Test
    fun seriesListTimerEndsWhenLeft() {
        // Threads of java.util.Timer are named "Timer-" plus a number by default, so this picks
        // out the live timers.
        fun timers() = Thread.getAllStackTraces().keys.filter { it.name.startsWith("Timer-") && it.isAlive }.toSet()
        val top = openTv()
        top.selectTab(3)
        val before = timers()
        top.clickText("もっと見る(6件)")
        waitFor("series") { top.supportFragmentManager.findFragmentById(R.id.frame_layout) as? TvListVodFragment }
        // The set difference leaves only the timer the series list started, ignoring ones already
        // running.
        val started = timers() - before
        assertEquals(1, started.size)
        top.click(R.id.back_button)
        waitFor("feature") { top.supportFragmentManager.findFragmentById(R.id.frame_layout) as? VodFeatureFragment }
        // Join gives the thread up to 5 s to end before isAlive is checked.
        started.first().join(5000)
        assertEquals(false, started.first().isAlive)
    }
}
