package jp.co.caldaza.superapp.ui.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.databinding.LoginCaptionActivityBinding
import jp.co.caldaza.superapp.ui.BaseActivity
import jp.co.caldaza.superapp.ui.MainActivity
import jp.co.caldaza.superapp.ui.MainWebAppInterface
import jp.co.caldaza.superapp.ui.MainWebViewClient

/**
 * ログイン案内画面
 *
 * The WebView shows the sign-in page (myjcom_login_page), whose own login elements
 * MainWebViewClient hides. Its sign-in link, or either login button, loads myjcom_login, and
 * MainWebViewClient then opens Login9Activity with the authorisation URL and closes this screen.
 * The layout has neither container nor top, so BaseActivity.showProgressBar is not used here.
 */
class LoginCaptionActivity : BaseActivity() {

    private lateinit var binding: LoginCaptionActivityBinding

    // 入力抑制フラグ
    private var mInhibit = false

    /**
     * Called by the page through MainWebAppInterface, on the JavaScript thread. While true, the
     * WebView gets no touches.
     */
    fun setInhibit(inhibit: Boolean) {
        mInhibit = inhibit
    }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginCaptionActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val webView = binding.webView
        with(webView.settings) {
            javaScriptEnabled = true
            // 画面拡大縮小の対応
            builtInZoomControls = true
            displayZoomControls = false
        }
        // The client is set before loadUrl so the first page already goes through it.
        webView.webViewClient = MainWebViewClient(this, webView)
        webView.addJavascriptInterface(MainWebAppInterface(this, webView), MainActivity.JS_EXT_PREFIX)
        // Returning true consumes the touch, so the page can't be used while inhibited.
        webView.setOnTouchListener { _, _ -> mInhibit }
        // The sign-in keeps its session in cookies that Login9Activity's page reads.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

        // ログインボタン押下でサインインを開始（どちらのボタンも同じ）
        val signIn = View.OnClickListener {
            webView.loadUrl(getString(R.string.myjcom_login))
        }
        binding.loginButton.setOnClickListener(signIn)
        binding.loginButtonId.setOnClickListener(signIn)

        webView.loadUrl(getString(R.string.myjcom_login_page))
    }

    /**
     * Back steps through the page history first, then closes this screen.
     */
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
