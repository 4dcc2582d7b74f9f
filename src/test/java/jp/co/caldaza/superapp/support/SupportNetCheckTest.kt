/*
 * Tests the network speed check against the stub server. measure walks from the menu to the start
 * screen, presses start and polls up to 40 seconds for the result's success message. text returns
 * a view's text only when it is visible, and "" otherwise, so several hidden views can be
 * concatenated and compared with "". One test checks the speeds, units, upload bytes, logs and the
 * FAQ link from the alert. The other stops the stub server before measuring and restarts it in
 * finally.
 */
package jp.co.caldaza.superapp.support

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.StubServerRule
import jp.co.caldaza.superapp.const.ActionLogEvent
import jp.co.caldaza.superapp.support.SupportKit.signIn
import jp.co.caldaza.superapp.support.SupportKit.waitFor
import jp.co.caldaza.superapp.support.SupportKit.waitScreen
import jp.co.caldaza.superapp.ui.menu.jcom.JcomMenuFragment
import jp.co.caldaza.superapp.ui.menu.net.NetResultFragment
import jp.co.caldaza.superapp.ui.menu.net.NetStartFragment
import jp.co.caldaza.superapp.ui.menu.support.result.ResultFragment
import jp.co.caldaza.superapp.ui.top.TopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** J48 network check: speeds measured against the stand-in, the FAQ link, and a stand-in that refuses. */
@RunWith(RobolectricTestRunner::class)
class SupportNetCheckTest {
    /**
     * JUnit applies the rule through its getter, and the FAQ URL asserted below is on the
     * localhost:18080 server the tests expect it to run.
     */
    @get:Rule val server = StubServerRule()

    /** Menu → net button → start; waits (the measurement takes its own 5 s per direction) for the result. */
    private fun measure(top: TopActivity): View {
        // Expects the menu to be the current screen, as it is right after signIn.
        top.waitScreen(JcomMenuFragment::class.java).requireView().findViewById<View>(R.id.net_menu).performClick()
        top.waitScreen(NetStartFragment::class.java).requireView().findViewById<View>(R.id.startButton).performClick()
        val view = top.waitScreen(NetResultFragment::class.java).requireView()
        // The success message appears even when both measurements fail, since the refusing test
        // also passes through here.
        waitFor("result", 40_000) { view.findViewById<View>(R.id.successMessage).visibility == View.VISIBLE }
        return view
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }

    @Test
    fun speedsAreMeasuredAgainstTheStandInAndTheFaqAnswerIsLogged() {
        val top = signIn()
        val uploads = StubServer.lastUploadBytes()
        val view = measure(top)
        for ((speed, unit) in listOf(R.id.downloadSpeed to R.id.downloadSpeedUnit, R.id.uploadSpeed to R.id.uploadSpeedUnit)) {
            assertTrue(view.text(speed), view.text(speed).replace(",", "").toDouble() > 0)
            assertTrue(view.text(unit), view.text(unit) in listOf("kbps", "Mbps", "Gbps"))
        }
        assertTrue(StubServer.lastUploadBytes() > 0 && StubServer.lastUploadBytes() != uploads)
        assertEquals("", view.text(R.id.downloadMeasuringError) + view.text(R.id.uploadMeasuringError))
        // logs returns the recorded entries for an event id, and NET_SPEED_RET must have at least
        // one.
        assertTrue(SupportKit.logs(ActionLogEvent.NET_SPEED_RET.eventId).isNotEmpty())

        // The FAQ of the stand-in for slow lines opens as a network result.
        assertEquals("通信が遅いときの対処方法", view.text(R.id.alertMessage))
        view.findViewById<View>(R.id.alertMessage).performClick()
        val result = top.waitScreen(ResultFragment::class.java)
        assertEquals("http://localhost:18080/web/support/faq/F0101",
            shadowOf(result.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // "Yes" returns to the start screen and marks the activity's button1 as selected.
        result.requireView().findViewById<View>(R.id.bt_yes).performClick()
        top.waitScreen(NetStartFragment::class.java)
        assertTrue(top.findViewById<View>(R.id.button1).isSelected)
        // NET_RET must contain this exact list of values.
        assertTrue(SupportKit.logs(ActionLogEvent.NET_RET.eventId).contains(listOf("1", null, "1", "1")))
    }

    @Test
    fun aStandInThatRefusesGivesTheErrorTexts() {
        val top = signIn()
        // Waiting for the menu lets sign-in's own requests finish before the server goes down.
        top.waitScreen(JcomMenuFragment::class.java)
        StubServer.stop()
        try {
            val view = measure(top)
            val error = top.getString(R.string.net_result_measuring_error)
            assertEquals(error, view.text(R.id.downloadMeasuringError))
            assertEquals(error, view.text(R.id.uploadMeasuringError))
            // Speeds and alert must all be hidden or empty once both directions have failed.
            assertEquals("", view.text(R.id.downloadSpeed) + view.text(R.id.uploadSpeed) + view.text(R.id.alertMessage))
        } finally {
            // Restarting in finally keeps the server up for later tests even when an assertion
            // above fails.
            StubServer.start()
        }
    }
}
