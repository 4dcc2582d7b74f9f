/*
 * Shows a web page in a WebView, taking the URL from the fragment arguments or falling back to a
 * string resource. newInstance stores the URL in the arguments, and onActivityCreated reads it
 * back. It then sets up MyPageWebViewClient, cookies, JavaScript and zoom, shows a progress bar
 * and loads the page. Back presses go through the WebView's history first.
 */
package jp.co.caldaza.superapp.ui.menu.mypage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.common.ActivityCommon

class MyPageFragment : BaseFragment() {

    private lateinit var activityCommon: ActivityCommon

    companion object {
        private const val EXTRA_KEY_URL = "EXTRA_KEY_URL"

        fun newInstance(url: String?): MyPageFragment {
            return MyPageFragment().also {
                it.arguments = Bundle().apply {
                    putString(EXTRA_KEY_URL, url)
                }
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.my_page_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activityCommon = ActivityCommon(context)
        // A null or empty argument, as from newInstance(null), falls back to the my_page_url
        // resource, so the later url!! always has a value.
        var url = arguments?.getSerializable(EXTRA_KEY_URL) as String?
        if (url.isNullOrEmpty()) {
            url = getString(R.string.my_page_url)
        }

        val myPageWebView = requireView().findViewById<WebView>(R.id.myPageWebView)
        myPageWebView.webViewClient = MyPageWebViewClient(requireActivity())
        // CookieManager:standard of Cookie in WebView APP.
        val cookieManager = CookieManager.getInstance()
        // admit 3rd-party cookies
        cookieManager.setAcceptThirdPartyCookies(myPageWebView, true)
        with(myPageWebView.settings) {
            javaScriptEnabled = true //JavaScript setting
            // 画面拡大縮小の対応
            builtInZoomControls = true
            // Pinch zoom stays active while the on-screen zoom buttons are hidden.
            displayZoomControls = false
        }
        activityCommon.showProgressBar()
        myPageWebView.loadUrl(url!!)
    }

    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        val myPageWebView = requireView().findViewById<WebView>(R.id.myPageWebView)
        // Returns true when the press is used to go back one page; false tells the caller that the
        // WebView has no history left.
        if (myPageWebView.canGoBack()){
            myPageWebView.goBack()
            return true
        }
        return false
    }
}
