/*
 * Shows TV guide search results in a WebView. After the layout is inflated, onActivityCreated sets
 * up the WebView: JavaScript on, pinch zoom without on-screen buttons, an extended user agent and
 * third-party cookies. It also attaches a back-key handler, the web view client, a touch listener
 * and the "Android" JavaScript bridge, then loads the search URL built from the query stored by
 * newInstance. The inhibit flag is shared state that the bridge writes.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseFragment

class TvListSearchResultFragment : BaseFragment() {
  /**
   * Written by the page's script through the bridge's setInhibit; starts false for each new
   * fragment instance.
   */
  var inhibit: Boolean = false

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.tv_list_search_result_fragment, container, false)
  }

  /**
   * Setup happens here because onCreateView has already run, so requireView returns the inflated
   * layout.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    val webView = requireView().findViewById<WebView>(R.id.tvListResultWebView)
    val webSettings = webView.settings
    webSettings.javaScriptEnabled = true
    webSettings.builtInZoomControls = true
    webSettings.displayZoomControls = false

    // Keeps the WebView's default agent and adds the app's marker after a space, so the server
    // receives both.
    webSettings?.let {
      it.userAgentString = it.userAgentString + " " + getString(R.string.myjcom_user_agent)
    }

    val cookieManager = CookieManager.getInstance()
    // Third-party cookies are accepted only for this WebView.
    cookieManager.setAcceptThirdPartyCookies(webView, true)

    webView.setOnKeyListener(object : View.OnKeyListener {
      override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        var result = false

        // Back goes through the page history; on the first page it is left to the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
          result = true
          webView.goBack()
        }

        return result
      }
    })

    webView.webViewClient = TvListSearchResultWebViewClient(this, webView, activity)
    webView.setOnTouchListener(TvListSearchResultWebViewOnTouchListener(this))

    val webAppInterface = TvListSearchResultWebAppInterface(this, requireActivity())
    // The page's script reaches the bridge as the global object Android, e.g.
    // Android.setInhibit(true).
    webView.addJavascriptInterface(webAppInterface, "Android")

    val query = arguments?.getString(EXTRA_KEY_FAQ_QUERY)
    // The query is inserted as given, so it must already be an encoded key=value string;
    // "keyword=news" gives ".../search/event/?keyword=news".
    val url = getString(R.string.tv_guide_url) + "search/event/?" + query
    webView.loadUrl(url)
  }

  companion object {
    // Extra keys
    private const val EXTRA_KEY_FAQ_QUERY = "EXTRA_KEY_FAQ_QUERY"

    /**
     * The query goes into the arguments bundle, so it is still there when the system recreates the
     * fragment.
     */
    fun newInstance(query: String): TvListSearchResultFragment =
      TvListSearchResultFragment().apply {
        arguments = Bundle().apply {
          putString(EXTRA_KEY_FAQ_QUERY, query)
        }
      }
  }
}
