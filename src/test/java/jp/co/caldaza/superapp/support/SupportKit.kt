package jp.co.caldaza.superapp.support

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.models.room.ActionLogDatabase
import jp.co.caldaza.superapp.ui.login.LoginActivity
import jp.co.caldaza.superapp.ui.menu.support.SupportFragment
import jp.co.caldaza.superapp.ui.menu.support.tab.ManualTabFragment
import jp.co.caldaza.superapp.ui.menu.support.tab.TabHowToUseFragment
import jp.co.caldaza.superapp.ui.menu.support.trouble.TroubleFragment
import jp.co.caldaza.superapp.ui.top.TopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/** Test helpers of the support tests: sign-in through the app, waiting, finding screens and views. */
object SupportKit {

    /** Signs in through the real LoginActivity with the code and opens the TopActivity it starts. */
    fun signIn(code: String = "NC-ALL-0001"): TopActivity = topController(code).get()

    /** signIn, giving the TopActivity's controller. */
    fun topController(code: String = "NC-ALL-0001"): ActivityController<TopActivity> {
        User.instance.ninkaCode = code
        val intent = Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)
            .putExtra(User.HAS_NINKA_CODE_KEY, true)
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        var next: Intent? = null
        waitFor("sign-in") { next = shadowOf(login).nextStartedActivity; next != null }
        assertEquals(TopActivity::class.java.name, next!!.component!!.className)
        return Robolectric.buildActivity(TopActivity::class.java, next).setup()
    }

    /** Signs in and opens the support top through the bottom bar. */
    fun openSupport(code: String = "NC-ALL-0001"): Pair<TopActivity, SupportFragment> {
        val top = signIn(code)
        top.findViewById<View>(R.id.button3).performClick()
        return top to top.waitScreen(SupportFragment::class.java)
    }

    /** From the support top: the service's symptom check, taking each choice as it appears. */
    fun TopActivity.check(service: String, vararg choices: String): TroubleFragment {
        screen()!!.requireView().withText(service).performClick()
        val trouble = waitScreen(TroubleFragment::class.java)
        for (choice in choices) {
            waitFor(choice) { trouble.requireView().texts().contains(choice) }
            trouble.requireView().withText(choice).performClick()
        }
        return trouble
    }

    /** The FAQ list of the manual tab shown, once loaded. */
    fun faqList(manual: ManualTabFragment): ExpandableListView {
        waitFor("manual page") { (manual.childFragmentManager.findFragmentById(R.id.frame_layout) as? TabHowToUseFragment)?.view != null }
        val list = manual.childFragmentManager.findFragmentById(R.id.frame_layout)!!.requireView().findViewById<ExpandableListView>(R.id.expandableListView)
        waitFor("FAQ list") { list.expandableListAdapter != null }
        return list
    }

    /** Taps the detail of a group in an FAQ list. */
    fun ExpandableListView.tap(group: Int, child: Int) {
        expandGroup(group)
        performItemClick(null, getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0)
    }

    /** Runs the main looper until the condition holds, at most 10 s (or the given time). */
    fun waitFor(what: String, millis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (true) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(50)
        }
    }

    /** Waits until nav_host_fragment shows a T and its view is up. */
    fun <T : Fragment> TopActivity.waitScreen(type: Class<T>): T {
        try {
            waitFor(type.simpleName) { type.isInstance(screen()) && screen()!!.view != null }
        } catch (e: AssertionError) {
            val started = shadowOf(this).peekNextStartedActivity()
            throw AssertionError("${e.message}; shown: ${screen()?.javaClass?.simpleName}, started: ${started?.component?.shortClassName} " +
                started?.extras?.let { x -> x.keySet().map { x.get(it) } })
        }
        return type.cast(screen())!!
    }

    fun TopActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)

    /** The shown view whose text is exactly the given one. */
    fun View.withText(text: String): View =
        find(this) { it is TextView && it.text.toString() == text } ?: throw AssertionError("no view \"$text\" in ${texts()}")

    fun View.texts(): List<String> {
        val out = mutableListOf<String>()
        find(this) { if (it is TextView && it.text.isNotBlank()) out.add(it.text.toString()); false }
        return out
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (view.visibility != View.VISIBLE) return null
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** Params 1 to 4 of the action logs of an event, those already sent first, then those kept on the device. */
    fun logs(eventId: Int): List<List<String?>> =
        StubServer.actionLogs().filter { it.get("id").asInt == eventId }
            .map { log -> (1..4).map { log.get("p$it")?.takeUnless { p -> p.isJsonNull }?.asString } } +
        ActionLogDatabase.getInstance(ApplicationProvider.getApplicationContext()).actionLogDao().get(1000)
            .filter { it.eventId == eventId }
            .map { listOf(it.param1, it.param2, it.param3, it.param4) }
}
