package jp.co.caldaza.superapp.tv

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.models.Program
import jp.co.caldaza.superapp.ui.login.LoginActivity
import jp.co.caldaza.superapp.ui.top.TopActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** Idles the main looper until [get] gives a non-null, non-false value (at most ~10 s). */
fun <T> waitFor(what: String, get: () -> T?): T {
    repeat(200) {
        ShadowLooper.idleMainLooper()
        val value = try { get() } catch (e: RuntimeException) { null }
        if (value != null && value != false) return value
        Thread.sleep(50)
    }
    fail("timed out waiting for $what")
    throw IllegalStateException()
}

/** Runs the main looper's delayed tasks due within [millis]. */
fun idleFor(millis: Long) = ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS)

/** Signs in with a stored user key as the app does on restart: LoginActivity reads the contract, then opens TopActivity. */
fun signIn(userKey: String = "UK-ALL-0001"): TopActivity {
    User.instance.key = userKey
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    val top = waitFor("TopActivity") { shadowOf(login).nextStartedActivity }
    return Robolectric.buildActivity(TopActivity::class.java, top).setup().get()
}

/** As openTv, keeping the controller to pause or recreate the activity. */
fun tvController(userKey: String = "UK-ALL-0001"): ActivityController<TopActivity> {
    User.instance.key = userKey
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    val controller = Robolectric.buildActivity(TopActivity::class.java, waitFor("TopActivity") { shadowOf(login).nextStartedActivity }).setup()
    controller.get().click(R.id.button2)
    controller.get().programs(R.id.tv_list_recyclerview)
    return controller
}

/** Whether the page's key listener takes a back key (Robolectric's WebView hands it no keys, so it is called here). */
fun WebView.takesBackKey(): Boolean {
    val info = View::class.java.getDeclaredMethod("getListenerInfo").apply { isAccessible = true }.invoke(this)
    val onKey = info.javaClass.getDeclaredField("mOnKeyListener").apply { isAccessible = true }.get(info) as View.OnKeyListener
    return onKey.onKey(this, KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
}

/** Signs in, presses the TV button and waits for the on-air list. */
fun openTv(userKey: String = "UK-ALL-0001"): TopActivity {
    val top = signIn(userKey)
    top.findViewById<View>(R.id.button2).performClick()
    top.programs(R.id.tv_list_recyclerview)
    return top
}

fun Activity.click(id: Int) { findViewById<View>(id).performClick(); ShadowLooper.idleMainLooper() }

fun Activity.selectTab(index: Int, id: Int = R.id.tab_layout) {
    findViewById<TabLayout>(id).getTabAt(index)!!.view.performClick()
    ShadowLooper.idleMainLooper()
}

/** The programmes a paged list shows once it has some (and the given condition holds). */
@Suppress("UNCHECKED_CAST")
fun Activity.programs(listId: Int, until: (List<Program>) -> Boolean = { true }): List<Program> = waitFor("programmes") {
    val adapter = findViewById<RecyclerView>(listId)?.adapter as PagedListAdapter<Program, *>?
    adapter?.currentList?.snapshot()?.filterNotNull()?.takeIf { it.isNotEmpty() && until(it) }
}

/** The next activity the app started (browser, app launch...). */
fun Activity.nextStarted(): Intent = waitFor("a started activity") { shadowOf(this).nextStartedActivity }

fun FragmentActivity.top(): androidx.fragment.app.Fragment? =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)

/** Lays out [root] as a phone screen. */
fun layOut(root: View) {
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 1080, 1920)
}

/** Lays out [root] and returns its shown view whose text is [text]. */
fun findText(root: View, text: String): View? {
    layOut(root)
    fun walk(v: View): View? {
        if (v.visibility != View.VISIBLE) return null
        if (v is android.widget.TextView && v.text.toString() == text) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
        return null
    }
    return walk(root)
}

/** Clicks the shown view of the activity whose text is [text]. */
fun Activity.clickText(text: String) {
    waitFor("\"$text\"") { findText(window.decorView, text) }.performClick()
    ShadowLooper.idleMainLooper()
}

/** Clicks row [index] of the list [listId]. */
fun Activity.clickRow(listId: Int, index: Int) {
    layOut(window.decorView)
    findViewById<RecyclerView>(listId).findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    ShadowLooper.idleMainLooper()
}

/** Makes [packageName] an installed app with a launcher activity. */
fun Activity.install(packageName: String) {
    val pm = shadowOf(packageManager)
    pm.installPackage(android.content.pm.PackageInfo().apply { this.packageName = packageName })
    val main = android.content.ComponentName(packageName, "$packageName.Main")
    pm.addActivityIfNotPresent(main)
    pm.addIntentFilterForActivity(main, android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
}

/** Calls [call] on another thread, as a page's JavaScript calls the app's interface. */
fun <T> fromPage(call: () -> T): T {
    var result: Result<T>? = null
    val t = Thread { result = runCatching(call) }
    t.start()
    while (t.isAlive) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
    ShadowLooper.idleMainLooper()
    return result!!.getOrThrow()
}

/** The browser-launch notice (BrowserLaunchDialogFragment): ticks "don't show again" when [never], then presses Yes. */
fun FragmentActivity.acceptBrowserNotice(never: Boolean = false) {
    val notice = waitFor("browser notice") {
        (supportFragmentManager.findFragmentByTag("browserLaunchDialog") as? androidx.fragment.app.DialogFragment)?.dialog
    } as androidx.appcompat.app.AlertDialog
    if (never) notice.listView.performItemClick(null, 0, 0)
    notice.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    ShadowLooper.idleMainLooper()
}

/** Clicks the list cell that shows [text]. */
fun Activity.clickCell(text: String) {
    var v = waitFor("\"$text\"") { findText(window.decorView, text) }
    while (v.parent !is RecyclerView) v = v.parent as View
    v.performClick()
    ShadowLooper.idleMainLooper()
}
