/*
 * Builds TopActivity after loading the contract for a known key. It then feeds API failures into
 * ActivityCommon's coroutine exception handlers and into transitError, and checks where each one
 * lands: an ErrorActivity start carrying the answer's code, a non-cancelable session dialog, or
 * TsErrorFragment in the nav host. The handlers run on GlobalScope threads, so errorCode and the
 * fragment loop poll with the main looper idled between tries.
 */
package jp.co.caldaza.superapp.api

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.StubServerRule
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.api.apis.IntaractvApi
import jp.co.caldaza.superapp.api.apis.SuperAppApi
import jp.co.caldaza.superapp.api.infrastructure.SuperApiException
import jp.co.caldaza.superapp.models.ErrorInfo
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.ui.error.ErrorActivity
import jp.co.caldaza.superapp.ui.menu.support.tsorder.TsErrorFragment
import jp.co.caldaza.superapp.ui.top.TopActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/**
 * API errors from the stand-in reach ActivityCommon's handlers on the top screen: the error screen
 * with the answer's code, the session dialog, and the technician-visit error screen.
 */
@RunWith(RobolectricTestRunner::class)
class ApiErrorRoutingTest {
    @get:Rule val server = StubServerRule()

    private lateinit var activity: TopActivity
    private lateinit var common: ActivityCommon

    @Before
    fun signIn() {
        User.instance.key = "UK-ALL-0001"
        // The contract is fetched before the activity is built, and a failed fetch throws and
        // stops the test.
        runBlocking { ActivityCommon(ApplicationProvider.getApplicationContext()).getContractInfo(User.instance.key, {}, { throw AssertionError() }) }
        activity = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // Drops the activity starts made during setup, so errorCode only sees starts caused by the
        // test.
        shadowOf(activity).clearNextStartedActivities()
        common = ActivityCommon(activity)
    }

    /** The code of the next ErrorActivity started, waiting up to 10 s for the handler's thread. */
    private fun errorCode(): String? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            val intent: Intent? = shadowOf(activity).nextStartedActivity
            // Starts of other activities are consumed and skipped, and the loop sleeps only when
            // nothing was started, so queued intents are drained without delay.
            if (intent?.component?.className == ErrorActivity::class.java.name) return intent.getStringExtra("EXTRA_KEY_CODE")
            if (intent == null) Thread.sleep(50)
        }
        return null
    }

    @Test
    fun errHandlersOpenErrorScreenWithTheAnswersCode() {
        StubServer.setMaintenance(true)
        // errHandler is passed as the coroutine context, so an exception thrown in the block goes
        // to it.
        GlobalScope.launch(common.errHandler) { IntaractvApi(activity).getServiceInfo("C001", "100000001") }
        assertEquals("ESYS008", errorCode())
        StubServer.setMaintenance(false)

        GlobalScope.launch(common.errHandler) { SuperAppApi(activity).getTinyDocById("") }
        assertEquals("EAPI002", errorCode())

        // Throwing the answer's errorInfo as SuperApiException sends a resultFlag error through
        // the same handler as an HTTP error.
        GlobalScope.launch(common.errHandler) {
            val answer = SuperAppApi(activity).getTrouble("NONE", "0", "C001", null)
            throw SuperApiException(answer.errorInfo)
        }
        assertEquals("EAPI003", errorCode())

        // An exception with no API code yields the client's common code, and errHandlerFinish also
        // finishes the activity.
        GlobalScope.launch(common.errHandlerFinish) { throw IllegalStateException("broken answer") }
        assertEquals(ActivityCommon.CLIENT_COMMON_ERROR_CODE, errorCode())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun sessionErrorsOpenTheSessionDialogInsteadOfTheErrorScreen() {
        // Both an unknown key and an expired key must lead to the session dialog.
        for (key in listOf("UK-UNKNOWN", "UK-EXP-0004")) {
            var errorInfo: Array<ErrorInfo>? = null
            runBlocking { common.getContractInfo(key, { throw AssertionError() }, { errorInfo = it }) }
            // transitError runs on the test thread here, and idling the looper lets the dialog
            // show.
            common.transitError(errorInfo!!)
            ShadowLooper.idleMainLooper()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertTrue(dialog.isShowing)
            assertEquals(activity.getString(R.string.login_session_error_dlg_title), shadowOf(dialog).title)
            assertFalse(shadowOf(dialog).isCancelable)
            dialog.dismiss()
        }
        // Neither case started an error screen.
        assertNull(shadowOf(activity).nextStartedActivity)
        // The account from the contract loaded in signIn is still there, so the failed fetches did
        // not clear it.
        assertEquals("100000001", User.instance.custAccount)
    }

    @Test
    fun tsErrHandlerShowsTsErrorScreenForServerErrors() {
        StubServer.setMaintenance(true)
        GlobalScope.launch(common.tsErrHandler) { IntaractvApi(activity).getServiceInfo("C001", "100000001") }
        val end = System.currentTimeMillis() + 10_000
        // Ends when the fragment appears or after 10 s; the cast below fails if it never appeared.
        while (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) !is TsErrorFragment && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as TsErrorFragment
        assertEquals("ESYS008", fragment.errorId)
        // The technician-visit handler keeps the error inside the activity and starts no
        // ErrorActivity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
