/*
 * Decides what happens to each navigation inside the TV guide web view and injects page-specific
 * JavaScript once a page loads. handleOverrideUrlLoading consumes recording-button, support,
 * contact and browser-listed URLs, and returns false for anything else so the WebView loads it.
 * onPageStarted and handleOverrideUrlLoading share the fragment's inhibit flag: it is set true
 * when a guide page starts loading and cleared when a navigation to a guide URL is about to load.
 * onPageFinished picks scripts by URL pattern, TV subscription, link-user status and whether the
 * linked recording app is installed, and runs each one through readScript and loadUrl.
 */
package jp.co.caldaza.superapp.ui.menu.tv_guide

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.ui.ActionLogManager
import jp.co.caldaza.superapp.ui.BaseWebViewClient
import jp.co.caldaza.superapp.ui.menu.tv_list.SetupLinkAppDialogFragment
import jp.co.caldaza.superapp.ui.menu.tv_list.SetupMyjcomDialogFragment
import jp.co.caldaza.superapp.ui.top.TopActivity
import jp.co.caldaza.superapp.utils.AppInstallUtils
import jp.co.caldaza.superapp.utils.PrefsUtils

class TvGuideWebViewClient(
    private val m_fragment: TvGuideFragment,
    private val m_webView: WebView?,
    activity: FragmentActivity?
) : BaseWebViewClient(activity) {

    /**
     * Returns true when the URL is handled here and false to let the WebView load it. The base
     * class is asked first, then checks run in a fixed order: recording button, support or contact
     * site, browser lists, and finally the inhibit reset.
     */
    override fun handleOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (super.handleOverrideUrlLoading(view, url)) {
            return true
        }
        if (url.isNullOrEmpty()) {
            return false
        }

        // TV設定要否フラグを取得
        val context: Context = m_fragment.requireContext()
        // Defaults to true when nothing is stored yet, so a user with no saved setting is treated
        // as still needing TV setup.
        val setupRequiredFlag: Boolean =
            PrefsUtils.get(context, R.string.tv_setup_required_flag, true)

        // ブラウザ起動URLリストを取得
        val toBrowserUrlList = m_activity?.resources!!.getStringArray(R.array.to_browser_url_list)
        // The first array must equal the URL exactly, while entries in this one only need to
        // appear somewhere inside it (checked at the browser launch step below).
        val toBrowserPartialUrlList =
            m_activity.resources.getStringArray(R.array.to_browser_partial_url_list)

        //　リンクユーザー判定
        val isLinkuser: Boolean = User.getInstance().isLinkUser()

        // 録画予約サービス起動ボタン押下
        if (url.contains("btn_rim=true")) {
            // Link status is checked before the setup flag, so a link user gets the link-app
            // dialog even when setup is still flagged as required.
            if (isLinkuser) {
                // 録画リンクアプリ起動ダイアログを表示
                val dialog: DialogFragment = SetupLinkAppDialogFragment()
                // Both setup dialogs use the same tag, so while either one is attached, repeated
                // taps show nothing more.
                if (m_fragment.childFragmentManager
                        .findFragmentByTag("FullScreenAppInformationDialog") == null
                ) {
                    dialog.showNow(
                        m_fragment.childFragmentManager,
                        "FullScreenAppInformationDialog"
                    )
                }
            } else if (setupRequiredFlag) {
                // MyJCOMアプリ誘導ダイアログを表示
                val dialog: DialogFragment = SetupMyjcomDialogFragment()
                if (m_fragment.childFragmentManager.findFragmentByTag("FullScreenAppInformationDialog") == null) {
                    dialog.showNow(
                        m_fragment.childFragmentManager,
                        "FullScreenAppInformationDialog"
                    )
                }
            } else {
                // The stored flag defaults to false, so the confirmation dialog keeps appearing
                // until something writes true under this key in "dataStore".
                val sharePrefs: SharedPreferences =
                    m_activity!!.getSharedPreferences("dataStore", Context.MODE_PRIVATE)
                val browserLaunchNoDispFlg: Boolean =
                    sharePrefs.getBoolean("browserLaunchNoDispFlg", false)

                if (browserLaunchNoDispFlg != true) {
                    // 「行き先はブラウザです」の遷移先ダイアログ作成
                    val dialog = BrowserLaunchDialogFragment(url)

                    // ダイアログ表示状態
                    val browserLaunchDialogFragment =
                        m_activity!!.supportFragmentManager.findFragmentByTag("browserLaunchDialog") as? DialogFragment
                    // This is null both when no fragment has the tag and when the fragment exists
                    // but has no dialog, so a dialog is shown in either case.
                    if (browserLaunchDialogFragment?.dialog == null) {
                        //　ダイアログが非表示時の場合のみダイアログを表示
                        dialog.showNow(m_activity!!.supportFragmentManager, "browserLaunchDialog")
                    }
                } else {
                    // The button URL itself is handed to whichever app handles ACTION_VIEW, and
                    // the reservation log entry is recorded only after that call returns.
                    view!!.context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    )
                    ActionLogManager.addRecResvLog(m_activity!!)
                }
            }
            // The button URL is consumed in every branch, so the WebView never loads it.
            return true
        }

        // JCOMサポートサイト表示
        if (url.contains(m_activity!!.getString(R.string.support_site_url)) or
            url.contains(m_activity!!.getString(R.string.contactus_url))
        ) {
            (m_activity as TopActivity).changeScreen(TopActivity.TopScreenType.SUPPORT)
            // The cast requires the host activity to be a TopActivity; any other activity makes it
            // throw ClassCastException.
            return true
        }

        // BROWSER起動判定
        if (toBrowserUrlList.contains(url) || toBrowserPartialUrlList.any { url.contains(it) }) {
            // For example, a URL equal to an entry in the first array, or one that contains any
            // entry of the partial array, opens externally and is not loaded here.
            view!!.context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            )
            return true
        }

        // タッチイベントの有効状態を元に戻すべきか否かを判定する
        val pattern: String = m_activity!!.getString(R.string.tv_guide_url)
        // This runs only for URLs that reached none of the branches above. If the guide URL is
        // contained, inhibit is cleared now, and onPageStarted sets it again once the load begins.
        if (url.contains(pattern)) {
            m_fragment.inhibit = false
        }
        // False lets the WebView load the URL itself.
        return false
    }

    /**
     * Every matching branch sets inhibit to true, and a URL matching none of them leaves the flag
     * as it was. For example, the guide URL followed by "detail/1" matches the detail branch.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        // 「番組表」TOPページ
        val tvGuideUrl = m_activity?.getString(R.string.tv_guide_url)
        // A null URL changes nothing.
        if (url != null) {
            if (url == tvGuideUrl || url.contains(tvGuideUrl.plus("?")) || url.contains(
                    tvGuideUrl.plus(
                        "#"
                    )
                )
            ) {
                m_fragment.inhibit = true
            } else if (url.contains(tvGuideUrl.plus("detail/"))) {
                // 番組詳細
                m_fragment.inhibit = true
            } else if (url.contains(tvGuideUrl.plus("program/"))) {
                // 番組表前後枠編成
                m_fragment.inhibit = true
            } else if (url.contains(tvGuideUrl.plus("search/event/"))) {
                // 番組検索
                m_fragment.inhibit = true
            } else if (url.contains(m_activity?.getString(R.string.tv_guide_common_url).toString())) {
                m_fragment.inhibit = true
            }
        }
    }

    /**
     * Scripts run in call order within each branch. A readScript result of null skips that script
     * and does not stop the others.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // 番組表TOPページ
        val tvGuideUrl = m_activity?.getString(R.string.tv_guide_url)

        // リンクユーザー判定
        val isLinkUser: Boolean = User.getInstance().isLinkUser()

        // 指定アプリがインストールされているか
        val packageName = m_fragment.getString(R.string.jcom_link_xa401_package_name)
        val context = m_fragment.requireContext()

        // This is evaluated on every page finish, although only the detail, program and search
        // branches read it.
        val isAppInstalled = AppInstallUtils.isAppInstalled(packageName, context)

        // URLに応じて実行するJavaScriptを切り替える
        if (url != null) {
            // This is the same top-page match as in onPageStarted: an exact match, or the guide
            // URL followed by "?" or "#". Because it is tested first, a URL such as the guide URL
            // plus "?x=detail/" is treated as the top page.
            if (url == tvGuideUrl || url.contains(tvGuideUrl.plus("?")) || url.contains(
                    tvGuideUrl.plus(
                        "#"
                    )
                )
            ) {
                // 加入状態でJavaScriptを切り替え
                if (User.getInstance().tvServiceFlg) {
                    // サービス加入の場合のJavaScript実行
                    val scriptYesContract = readScript(m_activity?.getString(R.string.tv_guide_yes_contract))
                    // Exactly one contract script runs, chosen by the user's tvServiceFlg.
                    scriptYesContract?.let { m_webView?.loadUrl(it) }
                } else {
                    // サービス未加入の場合のJavaScript実行
                    val scriptNoContract = readScript(m_activity?.getString(R.string.tv_guide_no_contract))
                    scriptNoContract?.let { m_webView?.loadUrl(it) }
                }

                // 番組表TOPの録画予約JavaScript実行
                val script = readScript(m_activity?.getString(R.string.tv_guide_rec))
                // The recording script runs on the top page whatever the subscription or link
                // status.
                script?.let { m_webView?.loadUrl(it) }

                // リンクユーザー以外の場合視聴JavaScriptを実行
                if (!isLinkUser) {
                    // Link users get no watch script on the top page.
                    val scriptWatch = readScript(m_activity?.getString(R.string.tv_guide_watch_js))
                    scriptWatch?.let { m_webView?.loadUrl(it) }
                }
            } else if (url.contains(tvGuideUrl.plus("detail/"))) {
                // 番組詳細
                val script = readScript(m_activity?.getString(R.string.tv_guide_detail))
                // The detail script runs before any recording or watch script. The app-user
                // recording scripts below need both link status and the installed package, so a
                // link user without the app gets the standard scripts.
                script?.let { m_webView?.loadUrl(it) }

                // アプリ録画予約機能メニューに対してのjs
                if (isLinkUser && isAppInstalled) {
                    // アプリ録画の場合の題名詳細の録画予約JavaScript実行
                    val scriptDetailRecord =
                        readScript(m_activity?.getString(R.string.tv_guide_detail_rec_app_user_js))
                    scriptDetailRecord?.let { m_webView?.loadUrl(it) }

                    // アプリ録画の場合のシリーズ番組の録画予約JavaScript実行
                    val scriptSeriesRecord =
                        readScript(m_activity?.getString(R.string.tv_guide_series_rec_app_user_js))
                    scriptSeriesRecord?.let { m_webView?.loadUrl(it) }
                } else {
                    // 題名詳細の録画予約JavaScript実行
                    val scriptDetailRecord =
                        readScript(m_activity?.getString(R.string.tv_guide_detail_rec_js))
                    scriptDetailRecord?.let { m_webView?.loadUrl(it) }

                    // シリーズ番組の録画予約JavaScript実行
                    val scriptSeriesRecord =
                        readScript(m_activity?.getString(R.string.tv_guide_series_rec))
                    scriptSeriesRecord?.let { m_webView?.loadUrl(it) }
                }

                // 題名詳細の視聴JavaScript実行リンクユーザー時
                if (isLinkUser) {
                    // The watch scripts depend only on link status, not on whether the app is
                    // installed.
                    val scriptDetailWatch =
                        readScript(m_activity?.getString(R.string.tv_guide_detail_watch_link_js))
                    scriptDetailWatch?.let { m_webView?.loadUrl(it) }
                    val scriptSeriesWatch =
                        readScript(m_activity?.getString(R.string.tv_guide_series_watch_link_js))
                    scriptSeriesWatch?.let { m_webView?.loadUrl(it) }
                } else {
                    // 題名詳細の視聴JavaScript実行 非リンクユーザー時
                    val scriptDetailWatch =
                        readScript(m_activity?.getString(R.string.tv_guide_detail_watch_nolink_js))
                    scriptDetailWatch?.let { m_webView?.loadUrl(it) }
                    val scriptSeriesWatch =
                        readScript(m_activity?.getString(R.string.tv_guide_series_watch_js))
                    scriptSeriesWatch?.let { m_webView?.loadUrl(it) }
                }
            } else if (url.contains(tvGuideUrl.plus("program/"))) {
                // 番組表前後枠編成

                // アプリ録画予約機能メニューに対してのjs
                if (isLinkUser && isAppInstalled) {
                    // アプリ録画の場合のシリーズ番組の録画予約JavaScript実行
                    val scriptSeriesRecord =
                        readScript(m_activity?.getString(R.string.tv_guide_series_rec_app_user_js))
                    // The program page uses the same rule for app-user recording as the detail
                    // page, but injects only the series scripts and no detail script.
                    scriptSeriesRecord?.let { m_webView?.loadUrl(it) }
                } else {
                    // シリーズ番組の録画予約JavaScript実行
                    val scriptSeriesRecord =
                        readScript(m_activity?.getString(R.string.tv_guide_series_rec))
                    scriptSeriesRecord?.let { m_webView?.loadUrl(it) }
                }

                // シリーズ番組視聴 リンクユーザー判定
                if (isLinkUser) {
                    val scriptSeriesWatch =
                        readScript(m_activity?.getString(R.string.tv_guide_series_watch_link_js))
                    scriptSeriesWatch?.let { m_webView?.loadUrl(it) }
                } else {
                    val scriptSeriesWatch =
                        readScript(m_activity?.getString(R.string.tv_guide_series_watch_js))
                    scriptSeriesWatch?.let { m_webView?.loadUrl(it) }
                }
            } else if (url.contains(tvGuideUrl.plus("search/event/"))) {
                // 番組検索結果一覧

                // アプリ録画予約機能メニューに対してのjs
                if (isLinkUser && isAppInstalled) {
                    // 録画予約JavaScript実行
                    val scriptResultRec =
                        readScript(m_activity?.getString(R.string.tv_list_result_rec_app_user_js))
                    // Search results use the list-result scripts rather than the guide scripts,
                    // with the same app-user rule.
                    scriptResultRec?.let { m_webView?.loadUrl(it) }
                } else {
                    // 録画予約JavaScript実行
                    val scriptResultRec = readScript(m_activity?.getString(R.string.tv_list_result_rec))
                    scriptResultRec?.let { m_webView?.loadUrl(it) }
                }

                // 視聴JavaScript実行
                if (isLinkUser) {
                    // The watch choice again depends only on link status.
                    val scriptResultWatch =
                        readScript(m_activity?.getString(R.string.tv_list_result_watch_link_js))
                    scriptResultWatch?.let { m_webView?.loadUrl(it) }
                } else {
                    val scriptResultWatch = readScript(m_activity?.getString(R.string.tv_list_result_watch))
                    scriptResultWatch?.let { m_webView?.loadUrl(it) }
                }
            } else if (url.contains(m_activity?.getString(R.string.tv_guide_common_url).toString())) {
                // 上記パターン以外の番組表

                // 番組表共通画面の非表示JavaScript実行
                val scriptCommonWatch = readScript(m_activity?.getString(R.string.tv_guide_hidden_js))

                // This is the fallback for other guide pages under the common URL, where only the
                // hide script runs. URLs matching no branch get no injected script.
                scriptCommonWatch?.let { m_webView?.loadUrl(it) }
            }
        }
    }
}
