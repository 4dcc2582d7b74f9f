/*
 * Tests the support top, the symptom check and the trouble answer. The support top must list each
 * service label and the tutorial area. A service without a symptom check hands its support page to
 * the browser through ACTION_VIEW. The symptom check is walked with SupportKit.check, with Back
 * stepping one question up before leaving. A link-less answer's yes/no must log TROUBLE_RET
 * entries, offer a technician visit on "no", and clear the back stack on "yes".
 */
package jp.co.caldaza.superapp.support

import android.content.Intent
import android.view.View
import android.webkit.WebView
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.StubServerRule
import jp.co.caldaza.superapp.const.ActionLogEvent
import jp.co.caldaza.superapp.support.SupportKit.check
import jp.co.caldaza.superapp.support.SupportKit.openSupport
import jp.co.caldaza.superapp.support.SupportKit.texts
import jp.co.caldaza.superapp.support.SupportKit.waitFor
import jp.co.caldaza.superapp.support.SupportKit.waitScreen
import jp.co.caldaza.superapp.support.SupportKit.withText
import jp.co.caldaza.superapp.ui.menu.support.SupportFragment
import jp.co.caldaza.superapp.ui.menu.support.WaitingTimeFragment
import jp.co.caldaza.superapp.ui.menu.support.trouble.TroubleAnswerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J38 support top, J39 symptom check, J40 trouble answer. */
@RunWith(RobolectricTestRunner::class)
class SupportTroubleTest {
    /**
     * JUnit applies the rule through its getter, and the browser URL asserted below is on the
     * localhost:18080 server the tests expect it to run.
     */
    @get:Rule val server = StubServerRule()

    @Test
    fun supportTopListsServicesAndOpensCheckOrSupportPage() {
        val (top, support) = openSupport()
        val texts = support.requireView().texts()
        // The label doubles as the failure message, so a missing service is named in the report.
        for (label in listOf("TV / リモコン", "NET / Wi-Fi", "モバイル", "HOME", "固定電話", "電気", "ガス", "くらしサポート", "保険")) {
            assertTrue(label, texts.contains(label))
        }
        assertEquals(View.VISIBLE, support.requireView().findViewById<View>(R.id.tutorialArea).visibility)

        // A service without a symptom check opens its support page in the browser.
        support.requireView().withText("ガス").performClick()
        // Only an intent is recorded, and nextStartedActivity removes it from the record.
        val browse = shadowOf(top).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browse.action)
        // The page is chosen by the cg and c query parameters.
        assertEquals("http://localhost:18080/web/support/categorySearch?cg=ServiceOutside&c=gas", browse.dataString)

        val trouble = top.check("TV / リモコン")
        // Questions load asynchronously, so the first one is polled for.
        waitFor("first question") { trouble.requireView().texts().contains("どのような症状ですか？") }
    }

    @Test
    fun symptomCheckWalksTheTreeAndAnswerLogsYesOrNo() {
        val top = openSupport().first
        val trouble = top.check("TV / リモコン", "画面が真っ暗で何も映らない")
        waitFor("second question") { trouble.requireView().texts().contains("チューナーの電源ランプは点灯していますか？") }
        // Back steps to the previous question before leaving the screen.
        assertTrue(trouble.onBackPressed())
        waitFor("first question again") { trouble.requireView().texts().contains("どのような症状ですか？") }
        trouble.requireView().withText("画面が真っ暗で何も映らない").performClick()
        // The options are rebuilt after Back, so the test waits for them before tapping.
        waitFor("second question") { trouble.requireView().texts().contains("点灯している") }
        trouble.requireView().withText("点灯している").performClick()

        // J40: an answer without links asks whether it solved the problem.
        val view = top.waitScreen(TroubleAnswerFragment::class.java).requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.user_answer).visibility)
        // The answer body is loaded as HTML data with a base URL, not from a URL, so
        // lastLoadDataWithBaseURL holds it.
        assertTrue(shadowOf(view.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data.contains("入力切替"))
        view.findViewById<View>(R.id.bt_no).performClick()
        val waiting = top.waitScreen(WaitingTimeFragment::class.java)
        assertTrue(SupportKit.logs(ActionLogEvent.TROUBLE_RET.eventId).contains(listOf("0", "TZ-BDT910J", "A-TV-1-1", "0")))
        // tsStatus "1" offers the technician visit.
        assertEquals(View.VISIBLE, waiting.requireView().findViewById<View>(R.id.ts_button).visibility)

        // One pop leaves WaitingTimeFragment and returns to the answer.
        top.supportFragmentManager.popBackStackImmediate()
        top.waitScreen(TroubleAnswerFragment::class.java).requireView().findViewById<View>(R.id.bt_yes).performClick()
        top.waitScreen(SupportFragment::class.java)
        assertTrue(SupportKit.logs(ActionLogEvent.TROUBLE_RET.eventId).contains(listOf("0", "TZ-BDT910J", "A-TV-1-1", "1")))
        // "Yes" leaves the support top with an empty back stack.
        assertEquals(0, top.supportFragmentManager.backStackEntryCount)
    }
}
