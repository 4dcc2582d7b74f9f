/*
 * Base for shell tests that drive real activities against StubServer. Before each test it clears
 * User, empties the action-log table and resets ActionLogManager's sending state. After each test
 * it tears down every activity it built, newest first. Its helpers build activities through
 * controller so they are tracked, wait by polling while the main looper's clock moves forward, and
 * read the next started Intent.
 */
package jp.co.caldaza.superapp.shell

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import jp.co.caldaza.superapp.MainApplication
import jp.co.caldaza.superapp.StubServerRule
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.models.room.ActionLogDatabase
import jp.co.caldaza.superapp.ui.ActionLogManager
import jp.co.caldaza.superapp.ui.login.LoginActivity
import jp.co.caldaza.superapp.ui.top.TopActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Shared steps of the shell tests: the stand-in server, started activities, waiting. */
abstract class ShellTestBase {
    @get:Rule val server = StubServerRule()

    /**
     * Every controller built through controller() is kept here so destroyActivities can end it.
     */
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    val app: MainApplication get() = ApplicationProvider.getApplicationContext()
    val logDao get() = ActionLogDatabase.getInstance(app).actionLogDao()

    @Before fun resetState() {
        User.instance.clear()
        logDao.delete(Long.MAX_VALUE)
        // These ActionLogManager fields are shared by all tests, so they are reset each time.
        ActionLogManager.isSending = false
        ActionLogManager.errorLastTimeStamp = 0
        ActionLogManager.sendLogTimeStamp = System.currentTimeMillis()
    }

    @After fun destroyActivities() {
        // Reversed, so an activity is destroyed before the one that started it; runCatching stops
        // one failed teardown from skipping the rest.
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        ShadowLooper.idleMainLooper()
    }

    fun <T : Activity> controller(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent?.setClass(app, cls)).setup().also { controllers.add(it) }

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T = controller(cls, intent).get()

    fun waitFor(what: String, condition: () -> Boolean) {
        // 200 tries of 50 ms of looper time plus a 50 ms sleep give about 10 s before fail.
        repeat(200) {
            // The clock moves on too, so delayed messages of background loopers (Picasso) come due.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(50)
        }
        fail("timed out waiting for $what")
    }

    /** The next activity the app started, which must be of class cls. */
    fun started(cls: Class<*>): Intent {
        var intent: Intent? = null
        // nextStartedActivity consumes the intent, so successive calls see the starts in order.
        waitFor("start of ${cls.simpleName}") { intent = shadowOf(app).nextStartedActivity; intent != null }
        assertEquals(cls.name, intent!!.component?.className)
        return intent!!
    }

    fun str(id: Int): String = app.getString(id)

    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    fun yes(dialog: android.app.AlertDialog) {
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Signs in with a stored user key, as MainActivity hands it to LoginActivity, up to TopActivity. */
    fun signIn(key: String = "UK-ALL-0001"): ActivityController<TopActivity> {
        User.instance.key = key
        // With HAS_NINKA_CODE_KEY false, LoginActivity works from the stored key, and the
        // TopActivity it starts is then built from that intent.
        start(LoginActivity::class.java, Intent().putExtra(User.HAS_NINKA_CODE_KEY, false))
        return controller(TopActivity::class.java, started(TopActivity::class.java))
    }
}
