/*
 * Sends links tapped on a trouble-support web page to a result screen instead of loading them in
 * the WebView. The anonymous listener's onPdfUrl and the handleOverrideUrlLoading override both
 * call the shared showResult. showResult builds a TROUBLE-type ResultFragment from the answer
 * info, service category, model number and URL, then swaps it into the nav host. The base client's
 * URL handling always runs first, and only URLs it declines reach this screen.
 */
package jp.co.caldaza.superapp.ui.support

import android.webkit.WebView

import androidx.fragment.app.FragmentActivity

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.const.ResultScreenType
import jp.co.caldaza.superapp.const.ServiceCategory
import jp.co.caldaza.superapp.listener.WebViewEventListener
import jp.co.caldaza.superapp.models.AnswerInfo
import jp.co.caldaza.superapp.ui.BaseWebViewClient
import jp.co.caldaza.superapp.ui.menu.support.result.ResultFragment

class TroubleWebViewClient(activity: FragmentActivity?,
                           val answerInfo: AnswerInfo,
                           val serviceCategory: ServiceCategory,
                           val modelNo: String?
) : BaseWebViewClient(activity, object : WebViewEventListener {
    override fun onPageStarted(url: String?) {
    }

    override fun onPageFinished(url: String?) {
    }

    // The base client hands PDF links here instead of loading them; the result screen shows them
    // in its PDF viewer.
    override fun onPdfUrl(url: String?) {
        showResult(activity, answerInfo, serviceCategory, modelNo, url!!)
    }
}) {
    override fun handleOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // If the base client consumes the URL, no result screen opens here.
        if (super.handleOverrideUrlLoading(view, url))
            return true
        // A null or empty URL is not claimed, so false is returned and nothing is pushed.
        if (url.isNullOrEmpty())
            return false
        showResult(m_activity, answerInfo, serviceCategory, modelNo, url)
        return true
    }

    companion object {
        /**
         * This lives in the companion because the listener is built inside the superclass
         * constructor call, before any instance exists, and it must still reach this code.
         */
        private fun showResult(activity: FragmentActivity?, answerInfo: AnswerInfo,
                               serviceCategory: ServiceCategory, modelNo: String?, url: String) {
            val fragment = ResultFragment.newInstance(
                    ResultScreenType.TROUBLE, serviceCategory, url, answerInfo.id, modelNo,
                    answerInfo.troubleInfo, answerInfo.telephoneNo, answerInfo.memo,
                    answerInfo.tsStatus
            )
            // The fragment is replaced and added to the back stack, so Back returns to the web
            // page. A null activity throws here.
            activity!!.supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.nav_host_fragment, fragment)
                    .addToBackStack(fragment.tag)
                    .commit()
        }
    }
}
