package jp.co.caldaza.superapp.ui.menu.support

import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast

import jp.co.caldaza.superapp.ui.BaseFragment

/**
 * サポート結果ページのJavaScriptインターフェース（ページからは window.Android）
 *
 * The methods run on the WebView's bridge thread, not the main thread.
 */
class SupportResultWebAppInterface(
    private val m_fragment: BaseFragment,
    private val m_webView: WebView
) {
    companion object {
        const val LOGGING_TAG = "SupportResult"
    }

    /**
     * Shown on the main thread; nothing is shown once the fragment has left its activity.
     */
    @JavascriptInterface
    @Suppress("unused")
    fun showToast(toast: String) {
        m_fragment.activity?.runOnUiThread {
            Toast.makeText(m_webView.context, toast, Toast.LENGTH_SHORT).show()
        }
    }

    @JavascriptInterface
    @Suppress("unused")
    fun logDebug(msg: String) {
        Log.d(LOGGING_TAG, msg)
    }
}
