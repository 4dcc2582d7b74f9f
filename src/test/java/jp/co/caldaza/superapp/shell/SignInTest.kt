/*
 * Drives the sign-in journey with real activities on StubServer, from the welcome screen through
 * the caption WebView and authorisation page to LoginActivity's exchange of the code for a key and
 * contract. It also covers the error screens of failed sign-ins, the session dialog, logout, the
 * notice and update dialogs, and the daily contract refresh. Pages are not rendered, so the tests
 * call the WebViewClient callbacks and JavaScript interfaces by hand and post the sign-in form
 * with HttpURLConnection. Each test starts from the state ShellTestBase resets.
 */
package jp.co.caldaza.superapp.shell

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.api.infrastructure.ServerException
import jp.co.caldaza.superapp.models.ErrorInfo
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.MainActivity
import jp.co.caldaza.superapp.ui.MainWebAppInterface
import jp.co.caldaza.superapp.ui.error.ErrorActivity
import jp.co.caldaza.superapp.ui.login.Login9Activity
import jp.co.caldaza.superapp.ui.login.Login9WebAppInterface
import jp.co.caldaza.superapp.ui.login.LoginActivity
import jp.co.caldaza.superapp.ui.login.LoginCaptionActivity
import jp.co.caldaza.superapp.ui.login.LogoutWebViewClient
import jp.co.caldaza.superapp.ui.rules.RulesActivity
import jp.co.caldaza.superapp.ui.top.InformationDialogFragment
import jp.co.caldaza.superapp.ui.top.TopActivity
import jp.co.caldaza.superapp.utils.UiUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.server.StubServer
import java.net.HttpURLConnection
import java.net.URL

/** J2-J5, J8-J10: from the launcher through sign-in to TopActivity, its errors and logout. */
@RunWith(RobolectricTestRunner::class)
class SignInTest : ShellTestBase() {

    @Test
    fun welcomeDetailOpensRulesAndStoredKeySkipsToLogin() {
        val main = start(MainActivity::class.java)
        click(main, R.id.detail)
        // With no stored key, the detail link opens RulesActivity.
        started(RulesActivity::class.java)

        User.instance.key = "UK-ALL-0001"
        // A stored key makes MainActivity go straight to LoginActivity, with no code and with the
        // task cleared.
        start(MainActivity::class.java)
        val login = started(LoginActivity::class.java)
        assertFalse(login.getBooleanExtra(User.HAS_NINKA_CODE_KEY, true))
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    /** J3: consent, caption page, sign-in link → Login9Activity with the authorisation URL. */
    private fun captionToAuthorisation(): Intent {
        val main = start(MainActivity::class.java)
        click(main, R.id.rule_checkbox)
        click(main, R.id.login_button)
        // The intent MainActivity started is replayed to build the caption activity.
        val caption = start(LoginCaptionActivity::class.java, started(LoginCaptionActivity::class.java))
        val webView = caption.findViewById<WebView>(R.id.webView)
        val web = shadowOf(webView)
        assertEquals(str(R.string.myjcom_login_page), web.lastLoadedUrl)
        // The finish callback is called by hand, and the page then gets a javascript: URL loaded
        // into it.
        web.webViewClient.onPageFinished(webView, web.lastLoadedUrl)
        assertTrue(web.lastLoadedUrl.startsWith("javascript:"))

        (web.getJavascriptInterface(MainActivity.JS_EXT_PREFIX) as MainWebAppInterface).setInhibit(true)
        // With inhibit set on the page's interface, a touch-down must be reported as handled by
        // the WebView.
        assertTrue(webView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 1f, 1f, 0)))

        // A link to the terms PDF is rewritten to the viewer URL followed by the PDF URL.
        web.webViewClient.shouldOverrideUrlLoading(webView, str(R.string.pdf_terms_url))
        assertEquals(str(R.string.pdf_viewer_url) + str(R.string.pdf_terms_url), web.lastLoadedUrl)
        click(caption, R.id.login_button)
        assertEquals(str(R.string.myjcom_login), web.lastLoadedUrl)
        // Finishing the sign-in page ends the caption activity and starts Login9Activity.
        web.webViewClient.onPageFinished(webView, web.lastLoadedUrl)
        assertTrue(caption.isFinishing)
        return started(Login9Activity::class.java)
    }

    @Test
    fun captionSignInLinkOpensAuthorisation() {
        val url = captionToAuthorisation().getStringExtra(Login9Activity.URL_KEY)!!
        assertEquals(str(R.string.pid_login_redir_url), Uri.parse(url).getQueryParameter("redirect_uri"))
        assertTrue(url.startsWith("http://localhost:18080/auth/authorize?"))
    }

    @Test
    fun authorisationCodeReachesLogin() {
        val login9 = start(Login9Activity::class.java, captionToAuthorisation())
        val webView = login9.findViewById<WebView>(R.id.webView)
        val web = shadowOf(webView)
        // The sign-in page of the stand-in redirects to pid_login_redir_url#code=...
        val redirect = signInPage(web.lastLoadedUrl, "all@example.jp")
        // The redirect carries the authorisation code after #code=.
        assertTrue(redirect.startsWith(str(R.string.pid_login_redir_url) + "#code="))
        web.webViewClient.onPageFinished(webView, redirect)
        // When the redirect page finishes, a script is injected that hands an element's innerHTML
        // to storeNinkaCode.
        assertTrue(web.lastLoadedUrl.contains("Login9.storeNinkaCode(obj.innerHTML)"))

        val page = web.getJavascriptInterface(Login9Activity.MY_JS_PREFIX) as Login9WebAppInterface
        // Called before any code is stored, moveToRealLogin starts nothing.
        page.moveToRealLogin()
        assertNull(shadowOf(app).nextStartedActivity)
        // The code is decoded because it may be percent-encoded in the redirect.
        page.storeNinkaCode(Uri.decode(redirect.substringAfter("#code=")))
        page.moveToRealLogin()
        val login = started(LoginActivity::class.java)
        assertTrue(login.getBooleanExtra(User.HAS_NINKA_CODE_KEY, false))
        assertEquals("NC-ALL-0001", User.instance.ninkaCode)
        assertTrue(login9.isFinishing)
    }

    /**
     * Posts the sign-in form as the page would, with redirects off, and returns the Location of
     * the 302 answer.
     */
    private fun signInPage(authorizeUrl: String, loginId: String): String {
        val form = "loginId=$loginId&password=pass1234&redirect_uri=" +
            Uri.encode(Uri.parse(authorizeUrl).getQueryParameter("redirect_uri"))
        val connection = URL(authorizeUrl).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(form.toByteArray()) }
        assertEquals(302, connection.responseCode)
        return connection.getHeaderField("Location")
    }

    @Test
    fun loginExchangesCodeForKeyAndContract() {
        User.instance.ninkaCode = "NC-ALL-0001"
        // With HAS_NINKA_CODE_KEY true, LoginActivity exchanges the code stored on User.
        val login = start(LoginActivity::class.java, Intent().putExtra(User.HAS_NINKA_CODE_KEY, true))
        val top = started(TopActivity::class.java)
        assertTrue(top.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(login.isFinishing)
        assertEquals("UK-ALL-0001", User.instance.key)
        val stored = app.getSharedPreferences(str(R.string.prefs_key), 0).getString(str(R.string.prefs_value_user_key), "")
        // The stored preference must be non-empty and must not hold the key in plain form.
        assertFalse(stored!!.isEmpty() || stored.contains("UK-ALL"))
        assertEquals("山田 太郎", User.instance.custName)
        assertTrue(User.instance.tvServiceFlg)
        // Polled, since login event 15 may reach the local log table after the screen change.
        waitFor("login logs") { logDao.get(100).any { it.eventId == 15 } }
    }

    /** J5's failures and J10's screens: each sign-in error ends on its error screen. */
    @Test
    fun loginErrorsOpenTheirErrorScreens() {
        // Signs in with the given code, checks that LoginActivity finished, and returns the
        // ErrorActivity built from the start it caused.
        fun loginWith(code: String): ErrorActivity {
            User.instance.ninkaCode = code
            val login = start(LoginActivity::class.java, Intent().putExtra(User.HAS_NINKA_CODE_KEY, true))
            val error = start(ErrorActivity::class.java, started(ErrorActivity::class.java))
            assertTrue(login.isFinishing)
            return error
        }
        fun text(error: ErrorActivity, id: Int) = error.findViewById<TextView>(id).text.toString()

        val unknown = loginWith("NC-UNKNOWN")
        assertEquals(str(R.string.error_code) + "EMYP003", text(unknown, R.id.errorCode))
        assertEquals(str(R.string.EMYP003_title), text(unknown, R.id.errorTitle))
        // The failure is also logged locally as event 6, with the code in param1.
        assertTrue(logDao.get(100).any { it.eventId == 6 && it.param1 == "EMYP003" })
        click(unknown, R.id.okButton)
        assertTrue(unknown.isFinishing)

        val corp = loginWith("NC-C002-0005")
        // The detail resource holds HTML, so it is compared after fromHtml renders it as the view
        // does.
        assertEquals(UiUtils.fromHtml(str(R.string.EMYP002_detail)).toString(), text(corp, R.id.errorDetail))

        val noContract = loginWith("NC-NEW-0006")
        assertEquals(str(R.string.error_new_user_button), text(noContract, R.id.okButton))
        // For a customer with no contract, the OK button has its own label and leads to the logout
        // dialog.
        click(noContract, R.id.okButton)
        assertEquals(str(R.string.logout_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)

        StubServer.setMaintenance(true)
        // With maintenance on, even a valid code ends on the EMYP005 screen.
        val maintenance = loginWith("NC-ALL-0001")
        assertEquals(UiUtils.fromHtml(str(R.string.EMYP005_detail)).toString(), text(maintenance, R.id.errorDetail))
        click(maintenance, R.id.okButton)
        assertTrue(maintenance.isFinishing)

        // A 5xx answer of the API client carries the server's code to the screen.
        ActivityCommon(maintenance).transitError(ServerException("500", 500, arrayOf(ErrorInfo("EAPI999", "サーバーエラー"))))
        val server = start(ErrorActivity::class.java, started(ErrorActivity::class.java))
        // The code comes from the exception's errorDetail, shown under the EMYP003 title.
        assertEquals(str(R.string.error_code) + "EAPI999", text(server, R.id.errorCode))
        assertEquals(str(R.string.EMYP003_title), text(server, R.id.errorTitle))
    }

    /** J9: an expired key gives the session dialog, which can only log out. */
    @Test
    fun expiredKeyShowsSessionDialogThatLogsOut() {
        User.instance.key = "UK-EXP-0004"
        start(LoginActivity::class.java, Intent().putExtra(User.HAS_NINKA_CODE_KEY, false))
        var dialog: AlertDialog? = null
        // The dialog is shown from background work, so it is polled.
        waitFor("session dialog") { dialog = ShadowAlertDialog.getLatestAlertDialog(); dialog?.isShowing == true }
        assertEquals(str(R.string.login_session_error_dlg_title), shadowOf(dialog).title)
        assertFalse(shadowOf(dialog).isCancelable)
        // The session error stays in the dialog, and no activity is started.
        assertNull(shadowOf(app).nextStartedActivity)
        CookieManager.getInstance().setCookie("http://localhost:18080/auth", "pid_session=expired@example.jp")
        // Confirming clears the cookie set just before, as the logout path removes all cookies.
        yes(dialog!!)
        assertFalse(CookieManager.getInstance().hasCookies())
    }

    /** J8: Settings' logout row; the logout page's end flushes the log with the key and returns to the start. */
    @Test
    fun logoutFlushesLogWithKeyAndReturnsToStart() {
        val top = signIn().get()
        click(top, R.id.settings_button)
        val logoutRow = top.findViewById<android.widget.ListView>(R.id.listView_logout)
        // The logout action is the first item of its list.
        shadowOf(logoutRow).performItemClick(0)
        CookieManager.getInstance().setCookie("http://localhost:18080/auth", "pid_session=all@example.jp")
        yes(ShadowAlertDialog.getLatestAlertDialog())
        assertFalse(CookieManager.getInstance().hasCookies())

        // Only logs sent after this count are checked.
        val before = StubServer.actionLogs().size
        // The logout page's finish ends the logout: User is cleared and MainActivity is started.
        LogoutWebViewClient(top).onPageFinished(WebView(top), str(R.string.pid_logout_url))
        started(MainActivity::class.java)
        assertEquals("", User.instance.key)
        assertNull(User.instance.contract)
        // The flushed logs must carry the key even though User no longer holds it.
        waitFor("flushed logs") { StubServer.actionLogs().drop(before).any { it.get("userKey").asString == "UK-ALL-0001" } }
    }

    /** J6: the stand-in's notice (supportedVer 1.1.0) opens InformationDialogFragment; a higher version the update dialog. */
    @Test
    fun noticeDialogAndUpdateDialog() {
        val top = signIn().get()
        fun notices() = top.supportFragmentManager.fragments.filterIsInstance<InformationDialogFragment>()
        waitFor("notice") { notices().isNotEmpty() }
        val notice = notices().single().dialog!!
        assertTrue(notice.findViewById<TextView>(R.id.information).text.startsWith("メンテナンスのお知らせ"))
        notice.findViewById<Button>(R.id.button_close).performClick()
        assertFalse(notice.isShowing)

        // 1.10.0 is above 1.1.0 component by component (10 > 1), so the update dialog is expected.
        ActivityCommon(top).showInformation(User.instance.contract!!.copy(supportedVer = "1.10.0"))
        waitFor("update dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val update = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(str(R.string.app_update_dlg_title), shadowOf(update).title)
        assertFalse(shadowOf(update).isCancelable)
        yes(update)
        val store = shadowOf(app).nextStartedActivity
        // Confirming opens the update URL with the intent's package set to the Play Store app.
        assertEquals("com.android.vending", store.`package`)
        assertEquals(str(R.string.superapp_update_url), store.dataString)
        // No notice is showing alongside the update dialog.
        assertTrue(notices().isEmpty())
    }

    /** J7: a fragment's resume fetches a contract older than 24 h; a failed fetch waits an hour. */
    @Test
    fun contractRefreshAfterDayWithHourBackOff() {
        val top = signIn()
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86 400 000.
        val day = 24 * 60 * 60 * 1000L
        fun resumeWithContractAged(age: Long) {
            ActivityCommon.contractInfoUpdateDate = System.currentTimeMillis() - age
            // updateDate is a static field of BaseFragment, read by reflection and zeroed so every
            // resume starts from the same value.
            BaseFragment::class.java.getDeclaredField("updateDate").apply { isAccessible = true }.setLong(null, 0L)
            top.pause().resume()
        }
        User.instance.contract = User.instance.contract!!.copy(custName = "old")
        // One minute short of a day brings no refresh, so after a short pause the name is still
        // "old".
        resumeWithContractAged(day - 60_000)
        Thread.sleep(300)
        assertEquals("old", User.instance.custName)
        // One millisecond past a day triggers a new fetch, and the name comes back from the
        // server.
        resumeWithContractAged(day + 1)
        waitFor("refreshed contract") { User.instance.custName == "山田 太郎" }

        User.instance.key = "UK-EXP-0004"
        resumeWithContractAged(day + 1)
        waitFor("session dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // After the failed fetch, contractInfoUpdateDate + day − now must lie just under an hour;
        // for example, a date of now − 23 h gives 3 600 000.
        val nextTry = ActivityCommon.contractInfoUpdateDate + day - System.currentTimeMillis()
        assertTrue(nextTry in 3_500_000L..3_600_000L)
        // The failed fetch leaves the previously loaded contract in place.
        assertEquals("山田 太郎", User.instance.custName)
    }
}
