/*
 * Exposed to page JavaScript: setInhibit forwards to the hosting LoginCaptionActivity, and
 * logDebug writes page messages to logcat under the tag "Main".
 */
package jp.co.caldaza.superapp.ui

import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView

import jp.co.caldaza.superapp.ui.login.LoginCaptionActivity

class MainWebAppInterface(private val activity: LoginCaptionActivity, private val webView: WebView) {
    companion object {
        const val LOGGING_TAG = "Main"
    }

    @JavascriptInterface
    @Suppress("unused")
    fun setInhibit(inhibit: Boolean) {
        activity.setInhibit(inhibit)
    }

    @JavascriptInterface
    @Suppress("unused")
    fun logDebug(msg: String) {
        Log.d(LOGGING_TAG, msg)
    }
}
