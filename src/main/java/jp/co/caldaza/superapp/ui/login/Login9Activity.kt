/*
 * Hosts a WebView with JavaScript enabled and loads the URL given in the "url" extra.
 * Login9WebViewClient runs a script after each page load, and that script calls the
 * Login9WebAppInterface bridge, which stores a code and moves on to LoginActivity.
 */
package jp.co.caldaza.superapp.ui.login

import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseActivity

class Login9Activity : BaseActivity() {

    companion object {
        const val URL_KEY = "url"
        const val MY_JS_PREFIX = "Login9"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login9)
        // The view is nullable, so if it is missing, every safe call below is skipped.
        val webView: WebView? = findViewById(R.id.webView)
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.builtInZoomControls = true
        webView?.settings?.displayZoomControls = false
        val webViewClient = Login9WebViewClient(this)
        webView?.webViewClient = webViewClient
        // The bridge name must equal the prefix that the injected script calls.
        webView?.addJavascriptInterface(Login9WebAppInterface(this, webView), MY_JS_PREFIX)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        var url = intent.getStringExtra(URL_KEY)
        // Without the extra, nothing is loaded.
        if (url != null)
            webView?.loadUrl(url)
    }

    override fun onBackPressed() {
        val webView: WebView? = findViewById(R.id.webView)
        // Back goes through the page history first and leaves the activity only when there is
        // none.
        if(webView?.canGoBack() == true)
            webView?.goBack()
        else
            super.onBackPressed()
    }
}
