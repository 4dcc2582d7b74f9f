/*
 * Exposes native actions to JavaScript on the programme detail page of ProgramDetailFragment.
 * These cover toasts, an inhibit flag for the fragment, string resources, programme ID mapping,
 * and launching one partner app whose package name comes from a string resource. appInstalled and
 * appStart share one launch path, which logs the launch through ActionLogManager, fetches the
 * package's launch intent and attaches the page's URL as its data. When the app is not installed,
 * appInstalled instead looks it up in the cached app list and shows its info dialog.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.JavascriptInterface
import android.widget.Toast
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.api.apis.AppListCache
import jp.co.caldaza.superapp.api.apis.SuperAppApi
import jp.co.caldaza.superapp.models.AppData
import jp.co.caldaza.superapp.ui.ActionLogManager
import jp.co.caldaza.superapp.ui.appList.AppListInfoDialogFragment
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.utils.AppInstallUtils

/**
 * HTMLで番組情報表示・JSとの連携を行う用JavaScriptInterface実装クラス
 */
class TvListWebAppInterface(
    private val m_fragment: ProgramDetailFragment,
    private val m_context: Context
) {
    private lateinit var activityCommon: ActivityCommon

    @JavascriptInterface
    fun showToast(toast: String) {
        Toast.makeText(m_context, toast, Toast.LENGTH_SHORT).show()
    }

    @JavascriptInterface
    fun setInhibit(inhibit: Boolean) {
        // Only forwards the flag; what inhibiting does is decided by the fragment.
        m_fragment.setInhibit(inhibit)
    }

    /**
     * アプリインストール済チェック
     * @param url [String] URLスキーム（TV×アプリの動画再生起動用）
     */
    @JavascriptInterface
    fun appInstalled(url: String) {
        // パッケージ名取得
        val packageName = m_context.getString(R.string.jcom_link_xa401_package_name)
        // アプリがインストールされていないとき
        if (!AppInstallUtils.isAppInstalled(packageName, m_context)) {
            // アプリリストを取得
            val appList: ArrayList<AppData> = AppListCache.cache
            // 該当アプリの情報を取得
            var appData: AppData? = null
            // Linear scan for the first cached entry with the same package name; any later
            // duplicates are ignored.
            for (value in appList) {
                if (value.packageName == packageName) {
                    appData = value
                    break
                }
            }
            // An app absent from the cache ends the call with no dialog, no log and no launch.
            if (appData == null) { return }

            // The page calls on a background thread; a fragment is made and shown on the main one.
            m_fragment.requireActivity().runOnUiThread {
            // DialogFragmentに受け渡し
            val fullScreenAppInfoDialog = AppListInfoDialogFragment(appData)
            // 全面表示ダイアログ表示
            m_fragment.childFragmentManager.let { fragmentManager ->
                if (fragmentManager.findFragmentByTag("FullScreenAppInformationDialog") == null) {
                    // The tag check stops repeated calls from the page from adding a second dialog
                    // while one is already attached.
                    fullScreenAppInfoDialog.show(fragmentManager, "FullScreenAppInformationDialog")
                }
            }
            }
            return
        }

        // 他社アプリ起動ログを送信
        ActionLogManager.addOtherAppLog(context = m_context, packageName = packageName)

        // アプリ起動
        val pm: PackageManager? = m_fragment.activity?.packageManager
        var intent = pm?.getLaunchIntentForPackage(packageName)
        // The URL becomes the intent data so the launched app receives it; with no package manager
        // or no launch intent this step does nothing.
        intent.let { i -> i?.data = Uri.parse(url) }
        m_fragment.startActivity(intent)
    }

    /**
     * TV x アプリ 他社アプリ起動
     * @param url [String] URLスキーム
     */
    @JavascriptInterface
    fun appStart(url: String){
        // A missing app gets appInstalled's info dialog; otherwise this logs then launches.
        val packageName = m_context.getString(R.string.jcom_link_xa401_package_name)
        if (!AppInstallUtils.isAppInstalled(packageName, m_context)) return appInstalled(url)

        // 他社アプリ起動ログを送信
        ActionLogManager.addOtherAppLog(context = m_context,
            packageName = packageName
        )

        // アプリ起動
        val pm: PackageManager? = m_fragment.activity?.packageManager
        var intent = pm?.getLaunchIntentForPackage(packageName)
        intent.let { i -> i?.data = Uri.parse(url) }
        m_fragment.startActivity(intent)

    }


    /**
     * 画像パスを取得
     * @return [String] 画像取得サーバーURL
     */
    @JavascriptInterface
    @Suppress("FunctionName")
    fun getImagePath(): String {
        // This and the next two getters return fixed string resources, so the page builds its
        // server, scheme and link URLs from app configuration.
        return m_context.getString(R.string.image_server_url)
    }

    /**
     * SuperAppのandroidスキーム情報
     * @return [String] androidスキーム
     */
    @JavascriptInterface
    fun getLinkAndroidScheme(): String {
        return m_context.getString(R.string.android_scheme)
    }


    /**
     * TVアプリ 番組詳細リンク先URL情報
     * @return [String] 番組詳細リンク先URL
     */
    @JavascriptInterface
    fun getProgramUrl(): String {
        return m_context.getString(R.string.program_url)
    }

    /**
     * TVアプリ ProgramIDマッピングAPI
     * @param serviceId [String] サービスID
     * @param networkId [String] ネットワークID
     * @return [String] マッピング後のID（失敗時はnull）
     */
    @JavascriptInterface
    fun getProgramId(serviceId: String, networkId: String): String? {
        // Stays null unless the API reports success, so the page gets null for both error
        // responses and exceptions.
        var ret: String? = null
        // エラー系ハンドリング(webViewはエラーでアプリを落とさない)
        activityCommon = ActivityCommon(m_context)

        // APIを実行
        try {
            // The API call takes networkId first and serviceId second, the reverse of this
            // function's parameters.
            val response = SuperAppApi(m_context).getProgramId(networkId, serviceId)

            when(response.resultFlag) {
                // result API成功応答
                0 -> {
                    // Joins the mapped IDs with an underscore, e.g. jcmServiceId 1024 and
                    // jcmNetworkId 32736 give "1024_32736".
                    ret = "${response.jcmServiceId}_${response.jcmNetworkId}"
                }

                // result API失敗応答
                else -> activityCommon.transitError(response.errorInfo)
            }
        } catch (e: Exception) {
            // Both failure paths hand the error to the ActivityCommon created at the start of this
            // call.
            activityCommon.transitError(e)
        }
        return ret
    }
}
