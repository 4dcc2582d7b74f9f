package jp.co.caldaza.superapp.ui.menu.support

import android.webkit.WebView

import androidx.fragment.app.FragmentActivity

import jp.co.caldaza.superapp.listener.WebViewEventListener
import jp.co.caldaza.superapp.ui.BaseWebViewClient

/**
 * サポート結果ページ（結果画面・FAQ検索結果）のWebViewクライアント
 *
 * BaseWebViewClient does the work: intent links open their app, PDF links go to the listener's
 * onPdfUrl instead of loading, the padding script and the screen log follow each page, and the
 * listener hears of every page start and finish. Without a listener a PDF link is not loaded.
 */
class SupportResultWebViewClient(
    activity: FragmentActivity,
    private val m_webView: WebView,
    listener: WebViewEventListener? = null
) : BaseWebViewClient(activity, listener)
