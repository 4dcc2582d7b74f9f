package jp.co.caldaza.superapp.ui.menu.tv_list

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.databinding.ProgramDetailFragmentBinding
import jp.co.caldaza.superapp.ui.BaseFragment

/**
 * 番組詳細(WebView)
 * Shows the programme page of a list row. TvListWebViewClient, TvListWebViewOnTouchListener and
 * the page's "Android" interface (TvListWebAppInterface) share the inhibit flag of this fragment.
 */
class ProgramDetailFragment : BaseFragment() {

    private lateinit var binding: ProgramDetailFragmentBinding

    // 入力抑制フラグ
    private var mInhibit = false

    /**
     * While true, TvListWebViewOnTouchListener consumes every touch, so the WebView gets none.
     * Only setInhibit changes it.
     */
    val inhibit: Boolean
        get() = mInhibit

    companion object {
        // Extra keys
        private const val EXTRA_KEY_URL = "EXTRA_KEY_URL"

        fun newInstance(url: String): ProgramDetailFragment =
            ProgramDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_KEY_URL, url)
                }
            }
    }

    /**
     * 入力抑制フラグを設定する
     * @param inhibit true で WebView へのタッチを抑制
     */
    fun setInhibit(inhibit: Boolean) {
        mInhibit = inhibit
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProgramDetailFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val webView = binding.programDetailWebView
        webView.settings.apply {
            // JavaScript 可
            javaScriptEnabled = true
            // ズームイン・ズームアウト用のコンポーネントを表示
            builtInZoomControls = true
            // zoom時は自前のコンポーネントを使用せず、PinchZoomを使ってもらう
            displayZoomControls = false
            // UA 終端にアプリ用の UA を付与
            userAgentString = "$userAgentString ${getString(R.string.myjcom_user_agent)}"
        }
        // 別ドメインのCookieが破棄されない様に設定
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            setAcceptThirdPartyCookies(webView, true)
        }
        // Webviewでhwbackがきた時に前画面があれば前画面に戻る
        webView.setOnKeyListener { _, keyCode, event ->
            val result = (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && webView.canGoBack())
            if (result) {
                webView.goBack()
            }
            result
        }
        // The client is set before loadUrl so the first page load already goes through it.
        webView.webViewClient = TvListWebViewClient(this, webView, activity)
        webView.setOnTouchListener(TvListWebViewOnTouchListener(this))
        // Webview-->Android処理設定
        webView.addJavascriptInterface(TvListWebAppInterface(this, requireActivity()), "Android")

        // URL読み込み
        arguments?.getString(EXTRA_KEY_URL)?.let { webView.loadUrl(it) }
    }
}
