/*
 * Hosts the TV guide page in a WebView. It enables JavaScript and pinch zoom, adds the app's
 * user-agent suffix and accepts third-party cookies. Page navigation goes to TvGuideWebViewClient,
 * touches go to TvGuideWebViewOnTouchListener, and page scripts call back through
 * TvGuideWebAppInterface. An ad banner is fetched in a coroutine and stored in ad6sRes. Two header
 * buttons replace nav_host_fragment with the search screen or the broadcast schedule, adding the
 * change to the back stack.
 */
package jp.co.caldaza.superapp.ui.menu.tv_guide

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.lifecycle.ViewModelProvider

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.models.Ad6sResponse
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.ui.menu.tv_list.TvListSearchFragment
import jp.co.caldaza.superapp.ui.menu.tv_list.TvListTabFragment

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * TVガイドWebControll
 */
class TvGuideFragment : BaseFragment() {

  // TVガイド(webview)
  private lateinit var webView: WebView
  /**
   * Created directly by NewInstanceFactory on first use, so it is not held in the fragment's
   * ViewModelStore.
   */
  private val viewModel by lazy { ViewModelProvider.NewInstanceFactory().create(TvGuideViewModel::class.java) }
  private lateinit var activityCommon: ActivityCommon
  /**
   * Stays null until the background banner fetch completes, and also stays null if
   * getAdvertisingBanner failed.
   */
  internal var ad6sRes: Ad6sResponse? = null

  // 入力抑制フラグ
  var inhibit = false

  companion object {
    fun newInstance() = TvGuideFragment()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.tv_guide_fragment, container, false)
  }

  @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    activityCommon = ActivityCommon(context)

    // webview設定(コンテキスト)
    webView = requireView().findViewById(R.id.tvGuideWebView)
    // The UA suffix is appended to the WebView's default string rather than replacing it.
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
    // Cookie設定
    // 別ドメインのCookieが破棄されない様に設定
    CookieManager.getInstance().apply {
      setAcceptCookie(true)
      // Third-party cookie acceptance is set per WebView, so it needs this webView instance.
      setAcceptThirdPartyCookies(webView, true)
    }
    // Webviewでhwbackがきた時に前画面があれば前画面に戻る
    webView.setOnKeyListener { _, keyCode, event ->
      val result = (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && webView.canGoBack())
      // With no page history the key is not consumed, so back leaves the guide.
      if (result) {
        webView.goBack()
      }
      result
    }
    // WebViewClientを取得
    val webViewClient = TvGuideWebViewClient(this,webView,activity)
    webView.webViewClient = webViewClient

    // イベントリスナを登録
    webView.setOnTouchListener(TvGuideWebViewOnTouchListener(this))
    // Webview-->Android処理設定
    webView.addJavascriptInterface(TvGuideWebAppInterface(this, webView, requireActivity()), "Android")

    activityCommon.showProgressBar()
    // Runs in GlobalScope with the errHandlerIgnore context. The page load below does not wait for
    // the banner.
    GlobalScope.launch(activityCommon.errHandlerIgnore) {
      ad6sRes = viewModel.getAdvertisingBanner(requireContext().getString(R.string.ad6s_area), requireContext().getString(R.string.ad6s_model))
    }

    // URL読み込み
    context?.getString(R.string.tv_guide_url)?.let { webView.loadUrl(it) }
    val buttonTvSearch: ImageButton? = view?.findViewById(R.id.button_tv_search)
    buttonTvSearch?.setOnClickListener {
      val fragment = TvListSearchFragment.newInstance()
      val navigationRootView = requireActivity().findViewById<LinearLayout>(R.id.navigationRootView)
      // Only the search screen hides the navigation bar. The schedule button leaves it visible.
      navigationRootView.visibility = View.GONE
      // The back-stack entry is named with this fragment's tag, so popping it returns to the
      // guide.
      requireActivity().supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment,fragment).addToBackStack(this.tag).commit()
    }
    val buttonTvList: ImageButton? = view?.findViewById(R.id.button_tv_list)
    buttonTvList?.setOnClickListener {
      val fragment = TvListTabFragment.newInstance(TvListTabFragment.BROADCAST_SCHEDULE)
      // The schedule screen opens on the BROADCAST_SCHEDULE tab.
      requireActivity().supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment,fragment).addToBackStack(this.tag).commit()
    }
  }
}
