/*
 * Sends the terms link to a PDF viewer and otherwise defers to BaseWebViewClient's URL rules.
 * After a page loads, it either injects a script that hides login elements or leaves for
 * Login9Activity with an authorization URL built from resources.
 */
package jp.co.caldaza.superapp.ui

import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.webkit.HttpAuthHandler
import android.webkit.WebView

import androidx.fragment.app.FragmentActivity

import java.net.URLEncoder

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.login.Login9Activity

import timber.log.Timber

class MainWebViewClient(
    private val activity: FragmentActivity,
    private val m_webView: WebView?
) : BaseWebViewClient(activity) {

    companion object {
        const val UTF8 = "utf-8"
    }

    @Suppress("deprecation")
    override fun handleOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        try {
            // PDFビューアAPI適用
            // 個人間情報利用規約を開くリンクをクリック
            // Checked before the base rules, whose PDF rule would otherwise take a ".pdf" terms URL
            // and, with no listener here, drop it.
            val termsUrl = m_activity?.getString(R.string.pdf_terms_url)
            if (url != null && url == termsUrl) {
                // The viewer URL is prefixed to the terms URL as-is, with no encoding.
                val target = m_activity?.getString(R.string.pdf_viewer_url) + termsUrl
                view!!.loadUrl(target)
                return true
            }

            // Any exception in either branch is logged, and false lets the WebView load the URL
            // itself.
            if (super.handleOverrideUrlLoading(view, url)) {
                return true
            }
        } catch (e: Exception) {
            Timber.e(e)
        }

        return false
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    }

    /**
     * Without a super call, neither the base class nor the default handling resolves the auth
     * request.
     */
    override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        Log.d("My J:COM", url ?: "The url is null.")
        try {
            if (null == url) {
                Log.d("My J:COM", "The url is null.")
            } else if (url.contains(activity.getString(R.string.myjcom_login_page))) {
                // ログイン画面の場合はログイン情報を非表示にする
                readScript(m_activity?.getString(R.string.hide_login_element))?.also {
                    m_webView?.loadUrl(it)
                }
            }
            else
            if (url.contains(activity.getString(R.string.myjcom_login))) {
                // ログイン画面へ遷移
                activity.runOnUiThread {
                    val intent = Intent(activity, Login9Activity::class.java)
                    val redirectUrl = activity.getString(R.string.pid_login_redir_url)
                    val encUrl = URLEncoder.encode(redirectUrl, UTF8)
                    val endpointUrl = activity.getString(R.string.authz_req_endpoint_seam)
                    // The "$pidLoginRedirUrl" placeholder is replaced by the percent-encoded
                    // redirect, so ':' and '/' in it become %3A and %2F.
                    val authzUrl = endpointUrl.replace("\$pidLoginRedirUrl", encUrl)
                    intent.putExtra(MainActivity.KEY_URL, authzUrl)
                    activity.startActivity(intent)
                    // Closes the hosting activity once the transition ends, so the WebView screen
                    // does not remain behind the login screen.
                    activity.finishAfterTransition()
                }
            }
            else {
                // それ以外の場合
                Log.d("My J:COM", "something is wrong.")
            }
        }
        catch (e: Exception) {
            Timber.e(e)
        }
    }
}
