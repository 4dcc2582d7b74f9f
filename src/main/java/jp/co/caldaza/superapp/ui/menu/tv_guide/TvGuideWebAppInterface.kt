/*
 * Exposes methods that JavaScript in the TV guide WebView can call, linking page actions to the
 * hosting TvGuideFragment. Page calls arrive off the main thread, so any view change or dialog is
 * posted through runOnUiThread. The getters read string resources, the User singleton or the
 * fragment's ad6sRes. appInstalled either launches the app named by the xa401 resource with the
 * page's URL or shows that app's info dialog. getProgramId makes a blocking SuperAppApi call and
 * sends failures to ActivityCommon.transitError.
 */
package jp.co.caldaza.superapp.ui.menu.tv_guide

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Toast

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.api.apis.AppListCache
import jp.co.caldaza.superapp.api.apis.SuperAppApi
import jp.co.caldaza.superapp.ui.ActionLogManager
import jp.co.caldaza.superapp.ui.appList.AppListInfoDialogFragment
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.utils.AppInstallUtils

@Suppress("unused")
class TvGuideWebAppInterface(
    private val m_fragment: TvGuideFragment,
    private val m_webView: WebView?,
    private val m_context: Context
) {

    /**
     * Set anew at the start of every getProgramId call; no other method uses it.
     */
    private lateinit var activityCommon: ActivityCommon

    @JavascriptInterface
    fun showToast(toast: String) =
        Toast.makeText(m_context, toast, Toast.LENGTH_SHORT).show()

    @JavascriptInterface
    fun noContract() {
        // noContract hides the search button, the list button and the activity's navigation root,
        // and close makes the same three views visible again, so a change to one should be
        // mirrored in the other.
        val fragmentActivity = m_fragment.requireActivity()
        fragmentActivity.runOnUiThread(object: Runnable {
            override fun run() {
                m_fragment.view?.findViewById<ImageButton>(R.id.button_tv_search)?.visibility =
                    View.GONE
                m_fragment.view?.findViewById<ImageButton>(R.id.button_tv_list)?.visibility =
                    View.GONE
                val navigationView = fragmentActivity.findViewById<LinearLayout>(R.id.navigationRootView)
                navigationView.visibility = View.GONE
            }
        })
    }

    @JavascriptInterface
    fun close() {
        val fragmentActivity = m_fragment.requireActivity()
        fragmentActivity.runOnUiThread(object: Runnable {
            override fun run() {
                m_fragment.view?.findViewById<ImageButton>(R.id.button_tv_search)?.visibility =
                    View.VISIBLE
                m_fragment.view?.findViewById<ImageButton>(R.id.button_tv_list)?.visibility =
                    View.VISIBLE
                val navigationView = fragmentActivity.findViewById<LinearLayout>(R.id.navigationRootView)
                navigationView.visibility = View.VISIBLE
            }
        })
    }

    @JavascriptInterface
    fun setInhibit(inhibit: Boolean) {
        // Only written here; this class never reads the flag back.
        m_fragment.inhibit = inhibit
    }

    @JavascriptInterface
    fun hasTvService() =
        User.getInstance().tvServiceFlg

    @JavascriptInterface
    fun appInstalled(url: String) {

        val xa401PackageName = m_context.getString(R.string.jcom_link_xa401_package_name)
        val isJcomLinkInstalled = AppInstallUtils.isAppInstalled(xa401PackageName, m_context)

        // The cached app list is searched by package name; if no entry matches, the call returns
        // without showing anything.
        if (!isJcomLinkInstalled) {
            val jcomLinkAppData = AppListCache.getCache().firstOrNull { it.packageName == xa401PackageName } ?: return
            // The page calls on a background thread; a fragment is made and shown on the main one.
            m_fragment.requireActivity().runOnUiThread {
            val jcomLinkDialog = AppListInfoDialogFragment(jcomLinkAppData)

            // The tag check stops repeated page calls from stacking a second dialog while one is
            // already attached.
            if (m_fragment.childFragmentManager.findFragmentByTag("FullScreenAppInformationDialog") == null) {
                jcomLinkDialog.show(m_fragment.childFragmentManager, "FullScreenAppInformationDialog")
            }
            }

            return
        }

        // The log entry is written only on the installed path, before the launch intent is built.
        ActionLogManager.addOtherAppLog(m_context, xa401PackageName)

        val pm = m_fragment.activity?.packageManager

        val intent = pm?.getLaunchIntentForPackage(xa401PackageName)

        // The page's URL becomes the launch intent's data, so appInstalled("x") opens the app with
        // data Uri "x"; if the package manager or the intent is null, this assignment is skipped.
        intent?.data = Uri.parse(url)

        m_fragment.startActivity(intent)
    }

    @JavascriptInterface
    fun getImagePath(): String {
        return m_context.getString(R.string.image_server_url)
    }

    @JavascriptInterface
    fun getLinkAndroidScheme(): String {
        return m_context.getString(R.string.android_scheme)
    }

    @JavascriptInterface
    fun getProgramUrl(): String {
        return m_context.getString(R.string.program_url)
    }

    /**
     * Returns the top ad banner URL with "http:" replaced by "https:", or null when there is none.
     */
    @JavascriptInterface
    fun getBannerImageUrl(): String? {
        var imageUrl: String? = null
        // A missing response, a missing top entry or an empty URL all leave the result null.
        if (m_fragment.ad6sRes != null && !m_fragment.ad6sRes?.ad6s?.top?.url.isNullOrEmpty()) {
            imageUrl = m_fragment.ad6sRes?.ad6s?.top?.url!!

            if (imageUrl.startsWith("http:")) {
                imageUrl = imageUrl.replace("http:", "https:")
            }
        }


        return imageUrl
    }

    @JavascriptInterface
    fun redirect() {
        val ad6sRes = m_fragment.ad6sRes
        // This is a no-op when the fragment holds no ad response.
        if (ad6sRes != null) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(ad6sRes.ad6s?.open))
            m_fragment.startActivity(intent)
        }
    }

    @JavascriptInterface
    fun getProgramId(serviceId: String, networkId: String): String? {
        activityCommon = ActivityCommon(m_context)
        return try {
            val response = SuperAppApi(m_context).getProgramId(networkId, serviceId)
            // A resultFlag of 0 counts as success, so jcmServiceId 101 and jcmNetworkId 4 give
            // "101_4". Any other flag or a thrown exception goes to transitError, and the page
            // receives null.
            if (response.resultFlag == 0){
                response.jcmServiceId.toString() + "_" + response.jcmNetworkId.toString()
            } else {
                activityCommon.transitError(response.errorInfo)
                null
            }
        } catch (e: Exception) {
            activityCommon.transitError(e)
            null
        }
    }
}
