/*
 * Robolectric tests that drive the support screens through the SupportKit helpers against the stub
 * server run by StubServerRule. They cover the symptom check into FAQ search results, the manual
 * tabs with FAQ groups per service and a remote picker, and the device-then-tutorial lists. Each
 * test opens the support top with openSupport, clicks real views, then blocks on waitScreen or
 * waitFor until the next fragment or state appears before asserting. Tests share the stub server,
 * the User.instance contract (mutated in one test) and PrefsUtils. The groups helper reads the FAQ
 * group titles out of an ExpandableListView.
 */
package jp.co.caldaza.superapp.support

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.StubServerRule
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.const.ServiceCategory
import jp.co.caldaza.superapp.support.SupportKit.check
import jp.co.caldaza.superapp.support.SupportKit.faqList
import jp.co.caldaza.superapp.support.SupportKit.openSupport
import jp.co.caldaza.superapp.support.SupportKit.tap
import jp.co.caldaza.superapp.support.SupportKit.texts
import jp.co.caldaza.superapp.support.SupportKit.waitFor
import jp.co.caldaza.superapp.support.SupportKit.waitScreen
import jp.co.caldaza.superapp.support.SupportKit.withText
import jp.co.caldaza.superapp.ui.menu.support.result.ResultFragment
import jp.co.caldaza.superapp.ui.menu.support.tab.FaqExpandableListAdapter
import jp.co.caldaza.superapp.ui.menu.support.tab.ManualTabFragment
import jp.co.caldaza.superapp.ui.menu.support.tab.SelectRemoconDialogFragment
import jp.co.caldaza.superapp.ui.menu.support.trouble.TroubleSearchFragment
import jp.co.caldaza.superapp.ui.menu.support.tutorial.FaqSearchResultFragment
import jp.co.caldaza.superapp.ui.menu.support.tutorial.TutorialFragment
import jp.co.caldaza.superapp.ui.menu.support.tutorial.TutorialMachineFragment
import jp.co.caldaza.superapp.utils.PrefsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** J41 FAQ search, J42 manuals with the remote picker, J43 tutorials. */
@RunWith(RobolectricTestRunner::class)
class SupportManualTest {
    /**
     * JUnit applies the rule through its getter, and every asserted URL points at localhost:18080,
     * which the tests expect this rule's server to answer.
     */
    @get:Rule val server = StubServerRule()

    @Test
    fun faqSearchFromSymptomCheckShowsTheStandInResults() {
        val top = openSupport().first
        // check returns the fragment reached by picking these labels, and its fanction_button
        // leads to the FAQ search screen.
        top.check("NET / Wi-Fi").requireView().findViewById<View>(R.id.fanction_button).performClick()
        val search = top.waitScreen(TroubleSearchFragment::class.java)
        assertEquals("NET / Wi-Fi", search.requireView().findViewById<TextView>(R.id.title).text.toString())
        // Passing true as submit fires the query listener directly, so the search runs without a
        // key event.
        search.requireView().findViewById<SearchView>(R.id.faq_searchbar).setQuery("Wi-Fi 弱い&", true)

        val result = top.waitScreen(FaqSearchResultFragment::class.java)
        val url = shadowOf(result.requireView().findViewById<WebView>(R.id.faqResultWebView)).lastLoadedUrl
        // The space becomes "+", the non-ASCII word is percent-encoded as UTF-8, and the trailing
        // "&" becomes %26 so it stays inside q instead of starting a new parameter.
        assertEquals("http://localhost:18080/web/faq/search?q=Wi-Fi+%E5%BC%B1%E3%81%84%26", url)
        // The stand-in's page for a word of the data lists its FAQ.
        val page = URL(url.substringBefore("=") + "=" + java.net.URLEncoder.encode("電波", "UTF-8")).readText()
        // readText makes a real GET to the stub server, and the page itself is the failure
        // message, so a miss prints the returned HTML.
        assertTrue(page, page.contains("Wi-Fiの電波が弱い") && page.contains("/web/support/faq/F0103"))
        // With no page to go back to, Back returns to the search.
        top.onBackPressed()
        // Passes only if TroubleSearchFragment becomes the current screen again.
        top.waitScreen(TroubleSearchFragment::class.java)
    }

    @Test
    fun manualsListFaqPerServiceAndAskForTheRemote() {
        // openSupport returns the activity and the support top fragment as a pair.
        val (top, support) = openSupport()
        support.requireView().findViewById<View>(R.id.manualListButton).performClick()
        val manual = top.waitScreen(ManualTabFragment::class.java)
        val tabs = manual.requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(5, tabs.tabCount)
        assertEquals(0, tabs.selectedTabPosition)
        val list = faqList(manual)
        assertEquals(listOf("映らない", "リモコン", "録画"), groups(list))
        // "リモコン" holds one detail answered per remote: the picker asks which one.
        list.tap(1, 0)
        // The how-to page sits in the manual's frame_layout, and the picker is added to that
        // page's own child fragment manager, so the activity's manager would not find it. It is
        // added asynchronously, hence the wait.
        val howTo = manual.childFragmentManager.findFragmentById(R.id.frame_layout)!!
        waitFor("remote picker") { howTo.childFragmentManager.findFragmentByTag(SelectRemoconDialogFragment.TAG) != null }
        val picker = howTo.childFragmentManager.findFragmentByTag(SelectRemoconDialogFragment.TAG) as SelectRemoconDialogFragment
        // A DialogFragment's views live in its Dialog, so they are looked up through
        // requireDialog.
        val remocons = picker.requireDialog().findViewById<View>(R.id.remoconLayout)
        assertTrue(remocons.texts().containsAll(listOf("標準リモコン", "かんたんリモコン")))
        val simple = remocons.withText("かんたんリモコン") as Button
        // compoundDrawables is ordered left, top, right, bottom, so index 1 is the top image,
        // which is only set once the remote's picture has loaded.
        waitFor("remote image") { simple.compoundDrawables[1] != null }
        simple.performClick()
        val result = top.waitScreen(ResultFragment::class.java)
        assertEquals("http://localhost:18080/web/support/faq/F0003",
            shadowOf(result.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun manualsWithoutTvOpenTheFirstServiceTheUserHas() {
        // A different contract id; its tabs list only that user's services, in the asserted order,
        // and the first is opened.
        val (top, support) = openSupport("NC-NET-0002")
        support.requireView().findViewById<View>(R.id.manualListButton).performClick()
        val manual = top.waitScreen(ManualTabFragment::class.java)
        val tabs = manual.requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("NET / Wi-Fi", "固定電話"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, tabs.selectedTabPosition)
        assertEquals(listOf("つながらない", "Wi-Fi"), groups(faqList(manual)))
        tabs.getTabAt(1)!!.select()
        // Selecting a tab reloads the FAQ asynchronously, so the group titles are polled until
        // they match.
        waitFor("PHONE FAQ") { groups(faqList(manual)) == listOf("通話") }
    }

    @Test
    fun modelPickedInOneManualIsNotCarriedToAnother() {
        val (top, support) = openSupport()
        // A second TV device, so the TV manual offers its models.
        val outlets = User.instance.contract!!.outletInfo!!
        // The copy keeps outlet 0's other fields and changes only the outlet number, id and model,
        // giving TV a second device.
        outlets[4] = outlets[0].copy(outlet = "5", id = "O-1005", modelNo = "TZ-HDW610P")
        support.requireView().findViewById<View>(R.id.manualListButton).performClick()
        val manual = top.waitScreen(ManualTabFragment::class.java)
        faqList(manual)
        // The page is looked up afresh on each call because switching tabs replaces the fragment
        // in frame_layout.
        fun page() = manual.childFragmentManager.findFragmentById(R.id.frame_layout)!!
        page().requireView().withText("TZ-HDW610P").performClick()
        manual.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // Waits until the fragment in frame_layout carries NET in its arguments, meaning the
        // replacement page is in place.
        waitFor("NET manual") { page().requireArguments().get("EXTRA_KEY_SERVICE_CATEGORY") == ServiceCategory.NET }
        // getString gives null for an absent key, so this proves the TV model was not passed to
        // the NET page.
        assertNull(page().requireArguments().getString("EXTRA_KEY_MODEL_NO"))
    }

    /**
     * Each group is cast to FaqExpandableListAdapter.Group and read through item; any other group
     * type would throw here.
     */
    private fun groups(list: ExpandableListView) = (0 until list.expandableListAdapter.groupCount)
        .map { (list.expandableListAdapter.getGroup(it) as FaqExpandableListAdapter.Group).item }

    @Test
    fun tutorialsListDevicesThenTheModelsTutorials() {
        val (top, support) = openSupport()
        support.requireView().findViewById<View>(R.id.tutorialButton).performClick()
        val machines = top.waitScreen(TutorialMachineFragment::class.java)
        assertTrue(machines.requireView().texts().containsAll(listOf("TZ-BDT910J", "CM-6300", "TA-100", "SM-A01", "HG-01")))
        machines.requireView().withText("TZ-BDT910J").performClick()
        val tutorial = top.waitScreen(TutorialFragment::class.java)
        val list = tutorial.requireView().findViewById<RecyclerView>(R.id.tutorial_list_recycler_view)
        // The adapter fills asynchronously, so the test waits for exactly three rows.
        waitFor("tutorial list") { list.adapter?.itemCount == 3 }
        // A RecyclerView that was never laid out has no child views, so it is measured and laid
        // out at 1080x1920 before texts() reads them.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(listOf("チューナーの初期設定", "録画予約のしかた", "リモコンの基本操作"), list.texts())
        // The clickable row is the text view's parent, so the click goes there.
        list.withText("録画予約のしかた").let { (it.parent as View).performClick() }
        val result = top.waitScreen(ResultFragment::class.java)
        assertEquals("http://localhost:18080/web/tutorial/TU-TV-02",
            shadowOf(result.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // The device is marked read.
        assertEquals(1, PrefsUtils.get(top, top.getString(R.string.prefs_value_already_read_prefix) + "1TZ-BDT910J", 0))
    }
}
