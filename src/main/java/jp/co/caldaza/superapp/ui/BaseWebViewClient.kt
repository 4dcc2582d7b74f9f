/*
 * Gives WebView clients a shared base that funnels both shouldOverrideUrlLoading overloads into
 * handleOverrideUrlLoading. That method hands intent URLs to other apps and PDF or download URLs
 * to the listener instead of loading them. onPageStarted hides the progress bar and notifies the
 * listener. onPageFinished logs the URL, injects a script chosen by mode and then notifies the
 * listener, while SSL errors cancel the load.
 */
package jp.co.caldaza.superapp.ui

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.FragmentActivity

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URISyntaxException

import jp.co.caldaza.superapp.MainApplication
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.listener.WebViewEventListener
import jp.co.caldaza.superapp.ui.common.ActivityCommon

import android.content.Intent
import android.content.pm.PackageManager

abstract class BaseWebViewClient(
    protected val m_activity: FragmentActivity?,
    private val listener: WebViewEventListener? = null
) : WebViewClient() {

    /**
     * Picks the asset that onPageFinished injects: NONE yields an empty script and injects
     * nothing, and BASIC falls to the else branch.
     */
    var mode = PaddingMode.BASIC

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        // A null request gives the string "null", which matches no rule below, so false is
        // returned.
        return handleOverrideUrlLoading(view, request?.url.toString())
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        url: String?,
    ): Boolean {
        return handleOverrideUrlLoading(view, url)
    }

    open fun handleOverrideUrlLoading(
        view: WebView?,
        url: String?,
    ): Boolean {
        // 空のURLは無視する
        if (url.isNullOrEmpty()) {
            return false
        }

        // intentスキームは外部アプリで開く
        if (url.startsWith("intent")) {
            onLoadIntentSchemeUrl(url)
            return true
        }

        // The match ignores case, so ".../doc.PDF" is handed to the listener.
        if (url.endsWith(".pdf", true) ||
            url.contains("servlet.FileDownload", true)
        ) {
            // ローディングさせずにリスナーへPDFのURLを渡す
            this.listener?.onPdfUrl(url)
            return true
        }

        return false
    }

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?,
    ) {
        super.onPageStarted(view, url, favicon)

        // ロード始まって進捗バーが表示するところを非表示にする
        ActivityCommon(m_activity).hideProgressBar()

        this.listener?.onPageStarted(url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // if url has "btn_rim=true" Loading Log will not add to ActionLog
        if(url.isNullOrEmpty()) {
            return
        }
        if (!url.contains("btn_rim=true")) {
            ActionLogManager.addScreenLog(MainApplication.applicationContext(), url)
        }

        val script: String? = when (mode) {
            PaddingMode.NONE -> ""
            // The string resource holds an asset file name; readScript loads that file and its
            // text is passed to loadUrl.
            PaddingMode.RESULT -> readScript(m_activity?.resources?.getString(R.string.padding_nav_result_bar))
            else -> readScript(m_activity?.resources?.getString(R.string.padding_nav_bar))
        }

        if (!script.isNullOrEmpty()) {
            view?.loadUrl(script)
        }
        this.listener?.onPageFinished(url);
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler,
        error: SslError?,
    ) {
        // SSLエラー時は読み込みを中止する
        handler.cancel()
    }

    fun readScript(asset: String?): String? {
        if (asset == null) {
            return null
        }

        val inputStream: InputStream? = m_activity?.assets?.open(asset)
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))

        // Lines are joined with no separator, so the script reaches loadUrl as one line with its
        // line breaks removed.
        return bufferedReader.readLines().joinToString("")
    }

    private fun onLoadIntentSchemeUrl(url: String): Boolean {
        val intent = try {
            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        } catch (e: URISyntaxException) {
            null
        }

        if (intent == null) {
            return false
        }

        // Adding BROWSABLE and clearing component and selector means only activities that accept
        // browsable intents are matched, not a component named inside the URI.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null

        // With MATCH_DEFAULT_ONLY this is null when no default handler exists; nothing is launched
        // and false is returned.
        val info = m_activity?.packageManager?.resolveActivity(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )

        if (info != null) {
            // 対応するアプリがあれば起動する
            m_activity?.startActivity(intent)
            return true
        }

        return false
    }

    enum class PaddingMode { BASIC, RESULT, NONE, }
}
