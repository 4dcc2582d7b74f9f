/*
 * Exposes native actions to the search page's JavaScript: each @JavascriptInterface method is
 * callable as Android.<name>. The methods show toasts, write the fragment's inhibit flag, return
 * configured URLs and schemes, look up a program identifier through the API, and open a linked app
 * or its info dialog. Calls arrive on the WebView's script thread, so dialog work is posted to the
 * main thread.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import android.content.Context
import android.net.Uri
import android.webkit.JavascriptInterface
import android.widget.Toast

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.api.apis.AppListCache
import jp.co.caldaza.superapp.api.apis.SuperAppApi
import jp.co.caldaza.superapp.ui.ActionLogManager
import jp.co.caldaza.superapp.ui.appList.AppListInfoDialogFragment
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.utils.AppInstallUtils

class TvListSearchResultWebAppInterface(
  private val m_fragment: TvListSearchResultFragment,
  private val m_context: Context
) {
  /**
   * Rebuilt at the start of each getProgramId call, before any use.
   */
  private lateinit var activityCommon: ActivityCommon

  @JavascriptInterface
  fun showToast(toast: String) {
    Toast.makeText(m_context, toast, Toast.LENGTH_SHORT).show()
  }

  @JavascriptInterface
  fun setInhibit(inhibit: Boolean) {
    m_fragment.inhibit = inhibit
  }

  @JavascriptInterface
  fun appInstalled(url: String) {
    val link = m_context.getString(R.string.jcom_link_xa401_package_name)
    // When the package is missing, its entry is looked up in AppListCache; with no entry the call
    // ends silently.
    if (!AppInstallUtils.isAppInstalled(link, m_context)) {
      val appData = AppListCache.cache.find { it.packageName == link } ?: return
      // The page calls on a background thread; a fragment is made and shown on the main one.
      m_fragment.requireActivity().runOnUiThread {
      val dialog = AppListInfoDialogFragment(appData)
      // The tag check stops repeated taps from stacking several copies of the dialog.
      if (m_fragment.childFragmentManager.findFragmentByTag("FullScreenAppInformationDialog") == null) {
        dialog.show(m_fragment.childFragmentManager, "FullScreenAppInformationDialog")
      }
      }
      return
    }
    ActionLogManager.addOtherAppLog(m_context, link)
    // If the package has no launch intent, nothing is logged after this point and nothing starts.
    val intent = m_fragment.activity?.packageManager?.getLaunchIntentForPackage(link) ?: return
    intent.data = Uri.parse(url)
    m_fragment.startActivity(intent)
  }

  @JavascriptInterface
  fun getImagePath(): String = m_context.getString(R.string.image_server_url)

  @JavascriptInterface
  fun getLinkAndroidScheme(): String = m_context.getString(R.string.android_scheme)

  @JavascriptInterface
  fun getProgramUrl(): String = m_context.getString(R.string.program_url)

  @JavascriptInterface
  fun getProgramId(serviceId: String, networkId: String): String? {
    activityCommon = ActivityCommon(m_context)
    return try {
      val response = SuperAppApi(m_context).getProgramId(networkId, serviceId)
      // A resultFlag of 0 means success, and the result is joined as service_network; for example,
      // 101 and 4 give "101_4".
      if (response.resultFlag == 0) {
        "${response.jcmServiceId}_${response.jcmNetworkId}"
      } else {
        activityCommon.transitError(response.errorInfo)
        null
      }
    } catch (e: Exception) {
      // Any thrown exception is also sent to transitError, and the page receives null.
      activityCommon.transitError(e)
      null
    }
  }
}
