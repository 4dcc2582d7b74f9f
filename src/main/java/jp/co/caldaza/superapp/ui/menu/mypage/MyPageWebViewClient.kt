/*
 * WebView client for the my page screen that skips HTTP authentication and sends a trouble page
 * link to the support screen. The base class's handling runs first, and this class checks only
 * URLs the base class does not claim.
 */
package jp.co.caldaza.superapp.ui.menu.mypage

import android.webkit.HttpAuthHandler
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.const.ServiceCategory
import jp.co.caldaza.superapp.listener.WebViewEventListener
import jp.co.caldaza.superapp.ui.BaseWebViewClient
import jp.co.caldaza.superapp.ui.top.TopActivity
import timber.log.Timber

class MyPageWebViewClient(
        activity: FragmentActivity,
        listener: WebViewEventListener? = null
) : BaseWebViewClient(activity, listener) {

    public var category: ServiceCategory = ServiceCategory.TV

    override fun onReceivedHttpAuthRequest(
            view: WebView?,
            handler: HttpAuthHandler?,
            host: String?,
            realm: String?
    ) {
        // ベーシック認証を行わない場合は空実装
    }

    override fun handleOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // BaseWebViewClientの処理を行う
        try {
            if(super.handleOverrideUrlLoading(view, url)) return true
            if(url.isNullOrEmpty()) return false

            // 接続不具合のページ遷移
            when {
                // Any URL containing the my_page_trouble_url string switches TopActivity to the
                // support screen and stops the WebView load by returning true.
                url.contains(m_activity?.getString(R.string.my_page_trouble_url).toString()) -> {

                    (m_activity as TopActivity).changeScreen(
                        TopActivity.TopScreenType.SUPPORT
                    )

                    return true
                }
            }
        } catch (e: Exception){
            Timber.e(e)
        }
        return false
    }
}
