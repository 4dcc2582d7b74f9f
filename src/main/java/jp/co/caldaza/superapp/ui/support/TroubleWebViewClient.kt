package jp.co.caldaza.superapp.ui.support

import android.webkit.WebView

import androidx.fragment.app.FragmentActivity

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.const_.ResultScreenType
import jp.co.caldaza.superapp.const_.ServiceCategory
import jp.co.caldaza.superapp.models.AnswerInfo
import jp.co.caldaza.superapp.ui.BaseWebViewClient
import jp.co.caldaza.superapp.ui.menu.support.result.ResultFragment

class TroubleWebViewClient(activity: FragmentActivity?,
                           val answerInfo: AnswerInfo,
                           val serviceCategory: ServiceCategory,
                           val modelNo: String?
) : BaseWebViewClient(activity) {
    /**
     * The base client gets the first chance at the URL; this client acts only when the base leaves
     * it unhandled.
     */
    override fun handleOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (super.handleOverrideUrlLoading(view, url))
            return true
        // A null or empty URL returns false, so the WebView loads it itself.
        if (url.isNullOrEmpty())
            return false
        val fragment = ResultFragment.newInstance(
                ResultScreenType.TROUBLE, serviceCategory, url, answerInfo.id, modelNo,
                answerInfo.troubleInfo, answerInfo.telephoneNo, answerInfo.memo,
                answerInfo.tsStatus
        )
        // Swaps the host fragment for the result screen and adds it to the back stack, so Back
        // returns to this page. A null activity throws here.
        m_activity!!.supportFragmentManager
                .beginTransaction()
                .replace(R.id.nav_host_fragment, fragment)
                .addToBackStack(fragment.tag)
                .commit()
        return true
    }
}
