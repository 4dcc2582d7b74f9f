/*
 * Tests the support result page, the contact options after a "no", and phone support. openFaq
 * opens the TV manual and taps group 0, child 0, returning the activity with the ResultFragment
 * that opens. clickDialogButton presses a button on the newest AlertDialog and waits for it to
 * close, so the next getLatestDialog call sees a newer dialog. The tests cover web and PDF
 * results, links inside a trouble answer, a missing PDF leading to ErrorActivity, and the call
 * permission flow driven through Robolectric's shadow permission and dialog records. Answers are
 * checked through SupportKit.logs entries.
 */
package jp.co.caldaza.superapp.support

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.github.barteksc.pdfviewer.PDFView
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.StubServerRule
import jp.co.caldaza.superapp.const.ActionLogEvent
import jp.co.caldaza.superapp.support.SupportKit.check
import jp.co.caldaza.superapp.support.SupportKit.faqList
import jp.co.caldaza.superapp.support.SupportKit.openSupport
import jp.co.caldaza.superapp.support.SupportKit.tap
import jp.co.caldaza.superapp.support.SupportKit.texts
import jp.co.caldaza.superapp.support.SupportKit.waitFor
import jp.co.caldaza.superapp.support.SupportKit.waitScreen
import jp.co.caldaza.superapp.ui.error.ErrorActivity
import jp.co.caldaza.superapp.ui.menu.support.SupportFragment
import jp.co.caldaza.superapp.ui.menu.support.WaitingTimeFragment
import jp.co.caldaza.superapp.ui.menu.support.result.InquiryFragment
import jp.co.caldaza.superapp.ui.menu.support.result.ResultFragment
import jp.co.caldaza.superapp.ui.menu.support.tab.ManualTabFragment
import jp.co.caldaza.superapp.ui.menu.support.trouble.TroubleAnswerFragment
import jp.co.caldaza.superapp.ui.top.TopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J44 result page, J45 contact options, J46 phone support. */
@RunWith(RobolectricTestRunner::class)
class SupportResultTest {
    /**
     * JUnit applies the rule through its getter, and the result URLs asserted below are on the
     * localhost:18080 server the tests expect it to run.
     */
    @get:Rule val server = StubServerRule()

    /** Opens the TV manual's FAQ "映らない: テレビが映らない" (F0001, with the support line). */
    private fun openFaq(): Pair<TopActivity, ResultFragment> {
        val (top, support) = openSupport()
        support.requireView().findViewById<View>(R.id.manualListButton).performClick()
        faqList(top.waitScreen(ManualTabFragment::class.java)).tap(0, 0)
        return top to top.waitScreen(ResultFragment::class.java)
    }

    private fun clickDialogButton(which: Int) {
        // getLatestDialog returns the most recently created dialog, and the cast assumes an
        // appcompat AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(which).performClick()
        waitFor("dialog closed") { !dialog.isShowing }
    }

    @Test
    fun faqResultLogsAnswerAndNoOffersContactOptions() {
        val (top, result) = openFaq()
        val web = result.requireView().findViewById<WebView>(R.id.webView)
        assertEquals("http://localhost:18080/web/support/faq/F0001", shadowOf(web).lastLoadedUrl)
        // A web answer keeps the PDF viewer gone.
        assertEquals(View.GONE, result.requireView().findViewById<View>(R.id.pdfView).visibility)

        result.requireView().findViewById<View>(R.id.bt_no).performClick()
        val waiting = top.waitScreen(WaitingTimeFragment::class.java).requireView()
        assertTrue(SupportKit.logs(ActionLogEvent.FAQ_RET.eventId).contains(listOf("0", "TZ-BDT910J", "F0001", "0")))
        // J45: no technician visit for this answer; the advice opens with the corp's support line.
        assertEquals("TV / リモコン", waiting.findViewById<TextView>(R.id.title).text.toString())
        // This answer hides both the technician visit button and the phone number area.
        assertEquals(View.GONE, waiting.findViewById<View>(R.id.ts_button).visibility)
        assertEquals(View.GONE, waiting.findViewById<View>(R.id.telephone_no_area).visibility)
        // The accordion bar expands the section whose texts are checked next.
        waiting.findViewById<View>(R.id.acordionBar).performClick()
        assertTrue(waiting.texts().containsAll(listOf("0120-100-001", "受付時間 9:00～18:00（年中無休）")))
        waiting.findViewById<View>(R.id.call_button).performClick()
        top.waitScreen(InquiryFragment::class.java)

        // Back to the page: "yes" returns to the support top.
        top.supportFragmentManager.popBackStackImmediate()
        top.supportFragmentManager.popBackStackImmediate()
        top.waitScreen(ResultFragment::class.java).requireView().findViewById<View>(R.id.bt_yes).performClick()
        top.waitScreen(SupportFragment::class.java)
        assertTrue(SupportKit.logs(ActionLogEvent.FAQ_RET.eventId).contains(listOf("0", "TZ-BDT910J", "F0001", "1")))
    }

    /**
     * J44: the TV manual's FAQ "録画" (F0004) is the stand-in's 3-page PDF: its pages show, the yes/no bar clears the
     * bottom bar once scrolled to the last page, and the answer is logged.
     */
    @Test
    fun pdfResultShowsItsPagesAndLogsAnswer() {
        val (top, support) = openSupport()
        support.requireView().findViewById<View>(R.id.manualListButton).performClick()
        faqList(top.waitScreen(ManualTabFragment::class.java)).tap(2, 0)
        val result = top.waitScreen(ResultFragment::class.java).requireView()
        val pdf = result.findViewById<PDFView>(R.id.pdfView)
        assertEquals(View.GONE, result.findViewById<View>(R.id.webView).visibility)
        // Pages render asynchronously, and texts() on the viewer collects their labels, giving "1"
        // to "3" for three pages.
        waitFor("PDF pages") { pdf.texts().isNotEmpty() }
        assertEquals(listOf("1", "2", "3"), pdf.texts())
        val padding = result.findViewById<View>(R.id.padding)
        assertEquals(View.GONE, padding.visibility)
        // Assumes the viewer's first child is a ScrollView whose first child holds all pages.
        // Scrolling by that child's height reaches the bottom, which makes padding visible.
        val pages = pdf.getChildAt(0) as ScrollView
        pages.scrollTo(0, pages.getChildAt(0).height)
        assertEquals(View.VISIBLE, padding.visibility)
        result.findViewById<View>(R.id.bt_yes).performClick()
        top.waitScreen(SupportFragment::class.java)
        // "Yes" on a PDF result only navigates inside the app and starts no activity.
        assertNull(shadowOf(top).nextStartedActivity)
        assertTrue(SupportKit.logs(ActionLogEvent.FAQ_RET.eventId).contains(listOf("0", "TZ-BDT910J", "F0004", "1")))
    }

    @Test
    fun answerLinksOpenResultsAndMissingPdfEndsOnTheErrorScreen() {
        val top = openSupport().first
        top.check("TV / リモコン", "画面が真っ暗で何も映らない", "点灯していない")
        // An answer with links has no yes/no of its own: its links lead to result pages that ask.
        var answerView = top.waitScreen(TroubleAnswerFragment::class.java).requireView()
        // An answer that has links hides its own yes/no bar.
        assertEquals(View.GONE, answerView.findViewById<View>(R.id.user_answer).visibility)
        var web = answerView.findViewById<WebView>(R.id.webView)
        // Calling the client's shouldOverrideUrlLoading stands for tapping the link. A true result
        // means the app handles the URL itself, here by opening ResultFragment.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "http://localhost:18080/web/support/faq/F0001"))
        var result = top.waitScreen(ResultFragment::class.java)
        assertEquals("http://localhost:18080/web/support/faq/F0001",
            shadowOf(result.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        result.requireView().findViewById<View>(R.id.bt_no).performClick()
        // tsStatus of the answer goes on: a technician visit is offered.
        assertEquals(View.VISIBLE, top.waitScreen(WaitingTimeFragment::class.java).requireView().findViewById<View>(R.id.ts_button).visibility)
        // Reached through a trouble answer, "no" logs TROUBLE_RET with the answer id rather than a
        // FAQ_RET entry.
        assertTrue(SupportKit.logs(ActionLogEvent.TROUBLE_RET.eventId).contains(listOf("0", "TZ-BDT910J", "A-TV-1-2", "0")))

        top.supportFragmentManager.popBackStackImmediate()
        top.supportFragmentManager.popBackStackImmediate()
        // Two pops above leave WaitingTimeFragment and then the result page, returning to the
        // answer.
        answerView = top.waitScreen(TroubleAnswerFragment::class.java).requireView()
        web = answerView.findViewById(R.id.webView)
        // A link ending in .pdf opens the result in the PDF viewer instead of the web view.
        assertTrue((shadowOf(web).webViewClient as WebViewClient).shouldOverrideUrlLoading(web, "http://localhost:18080/web/manual_tv.pdf"))
        result = top.waitScreen(ResultFragment::class.java)
        val pdf = result.requireView().findViewById<PDFView>(R.id.pdfView)
        assertEquals(View.VISIBLE, pdf.visibility)
        waitFor("PDF pages") { pdf.texts() == listOf("1", "2", "3") }
        // A PDF the server doesn't have gives no stream: the viewer reports it and the error screen opens.
        result.showPDF("http://localhost:18080/web/missing.pdf")
        var error: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept in a var inside the
        // poll and not read a second time.
        waitFor("error screen") { error = shadowOf(top).nextStartedActivity; error != null }
        assertEquals(ErrorActivity::class.java.name, error!!.component!!.className)
    }

    @Test
    fun phoneSupportAsksPermissionThenCallsOrOpensTheDialer() {
        val (top, result) = openFaq()
        result.requireView().findViewById<View>(R.id.bt_no).performClick()
        top.waitScreen(WaitingTimeFragment::class.java).requireView().findViewById<View>(R.id.telephone).performClick()
        val number = top.waitScreen(InquiryFragment::class.java).requireView().findViewById<View>(R.id.fc_number_text)

        // Not granted: the system is asked; a denial shows the notice, then offers the dialer.
        number.performClick()
        val request = shadowOf(top).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CALL_PHONE), request.requestedPermissions.toList())
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitFor("notice") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val notice = ShadowDialog.getLatestDialog() as AlertDialog
        notice.listView.performItemClick(null, 0, 0)
        clickDialogButton(AlertDialog.BUTTON_POSITIVE)
        // The dialer dialog is a new instance, recognised by identity against the notice.
        waitFor("dialer dialog") { ShadowDialog.getLatestDialog() !== notice }
        clickDialogButton(AlertDialog.BUTTON_POSITIVE)
        val dial = shadowOf(top).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dialer intent only fills in the number and needs no permission.
        assertEquals("tel:0120-000-000", dial.dataString)
        assertTrue(SupportKit.logs(ActionLogEvent.PHONE.eventId).any { it[0] == "0120-000-000" })

        // "今後表示しない" was ticked: the next denial goes straight to the dialer.
        number.performClick()
        val again = shadowOf(top).lastRequestedPermission
        top.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitFor("dialer dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // After the tick, a denial skips the notice and the newest dialog carries the dialer
        // title.
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.texts().contains(top.getString(R.string.launch_phone_app_dlg_title)))
        // The negative button closes the dialog, so no dialer intent is left pending for the
        // granted case.
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE)

        // Granted: a confirmation, then the call itself.
        shadowOf(top.application).grantPermissions(Manifest.permission.CALL_PHONE)
        number.performClick()
        waitFor("confirm") { ShadowDialog.getLatestDialog()?.isShowing == true }
        clickDialogButton(AlertDialog.BUTTON_POSITIVE)
        val call = shadowOf(top).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:0120-000-000", call.dataString)
    }
}
