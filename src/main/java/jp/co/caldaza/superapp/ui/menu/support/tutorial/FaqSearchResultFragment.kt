/*
 * Shows FAQ search results in a WebView. newInstance stores a query string in the fragment
 * arguments. onActivityCreated appends that string to the faq_search_result_url base and loads the
 * result with JavaScript, zoom and third-party cookies enabled. onBackPressed moves back through
 * the WebView history before letting the host handle the back press.
 */
package jp.co.caldaza.superapp.ui.menu.support.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.ui.menu.support.SupportResultWebAppInterface
import jp.co.caldaza.superapp.ui.menu.support.SupportResultWebViewClient

class FaqSearchResultFragment : BaseFragment() {
    companion object {
        private const val EXTRA_KEY_FAQ_QUERY = "EXTRA_KEY_FAQ_QUERY"

        fun newInstance(faqUrl: String) = FaqSearchResultFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_KEY_FAQ_QUERY, faqUrl)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.faq_search_result_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the arguments or the key are missing, Kotlin string concatenation appends the text
        // "null" to the base URL.
        val url = getString(R.string.faq_search_result_url) + arguments?.getString(
            EXTRA_KEY_FAQ_QUERY
        )
        val webView: WebView = requireView().findViewById(
            R.id.faqResultWebView
        )
        // WebViewの設定
        webView.settings.run {
            javaScriptEnabled = true
            builtInZoomControls = true
            // Pinch zoom works, but the on-screen zoom buttons stay hidden.
            displayZoomControls = false
        }
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView.webViewClient = SupportResultWebViewClient(requireActivity(), webView)

        // Page scripts can call the SupportResultWebAppInterface methods through the global name
        // "Android". The interface is registered before loadUrl so it exists when the page runs.
        webView.addJavascriptInterface(
            SupportResultWebAppInterface(this, webView), "Android"
        )

        // プログレスバー表示
        ActivityCommon(requireContext()).showProgressBar()

        // FAQ検索結果ページ URL
        webView.loadUrl(url)
    }

    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        val webView: WebView = requireView().findViewById(
            R.id.faqResultWebView
        )
        // Returns true when the WebView used up the back press on its own history, and false so
        // the caller handles it. The result of super.onBackPressed is ignored.
        return if (webView.canGoBack()) {
            webView.goBack()
            true
        } else {
            false
        }
    }
}
