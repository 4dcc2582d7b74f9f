/*
 * Adds two behaviors to the base WebView client for the Login9 screen. The terms PDF is opened
 * through a viewer URL, and after every page load a script is run that hands an element's text to
 * the Login9 bridge. Failures in both hooks are logged with Timber and do not propagate.
 */
package jp.co.caldaza.superapp.ui.login

import android.util.Log
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseWebViewClient
import timber.log.Timber

class Login9WebViewClient constructor(private val context: FragmentActivity) : BaseWebViewClient(context) {

    override fun handleOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return try {
            // The terms URL is checked before the base rules, whose PDF rule would otherwise take a
            // ".pdf" terms URL and, with no listener here, drop it.
            val pdfUrl = m_activity?.getString(R.string.pdf_terms_url)
            when {
                !url.isNullOrEmpty() && url == pdfUrl -> {
                    // The viewer URL is the viewer prefix with the terms URL appended, for example
                    // prefix "V" and terms "T" give "VT".
                    val pdfCdnUrl = m_activity?.getString(R.string.pdf_viewer_url) + pdfUrl
                    // A null view throws here, and the catch below returns false.
                    view!!.loadUrl(pdfCdnUrl)
                    true
                }
                else -> super.handleOverrideUrlLoading(view, url)
            }
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }
    override fun onPageFinished(view: WebView?, url: String?) {
        try {
            super.onPageFinished(view, url)
            Log.d("onPageFinished", url ?: "*null*")
            // If the page has no element with id "code", reading innerHTML of null throws inside
            // the script, and neither bridge call runs. When the element exists, its text is
            // cleared after being passed to the bridge.
            view?.loadUrl("Javascript:(function(){" +
                    "var obj = document.getElementById(\"code\");" +
                    Login9Activity.MY_JS_PREFIX+".storeNinkaCode(obj.innerHTML);" +
                    "obj.innerHTML=\"\";" +
                    Login9Activity.MY_JS_PREFIX+".moveToRealLogin();" +
                    "})();")
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * The body is empty, so the base class's handling of HTTP auth requests does not run.
     */
    override fun onReceivedHttpAuthRequest(
            view: WebView?,
            handler: HttpAuthHandler?,
            host: String?,
            realm: String?) {
    }
}
