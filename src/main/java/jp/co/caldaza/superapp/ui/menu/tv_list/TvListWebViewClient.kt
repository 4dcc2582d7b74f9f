/*
 * Routes link taps and injects scripts for the TV guide pages shown in a ProgramDetailFragment's
 * WebView. handleOverrideUrlLoading asks the base class first, then decides in this order:
 * reservation links, support or contact pages, external-browser URLs, and the TV guide page
 * itself. onPageStarted sets the fragment's inhibit flag for TV guide pages, and onPageFinished
 * may clear it and then injects scripts chosen by page kind, link status and app install state.
 * The inhibit flag is the state these methods share: TvListWebViewOnTouchListener returns it from
 * onTouch. Every override catches any exception and logs it with Timber instead of passing it on.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.listener.WebViewEventListener
import jp.co.caldaza.superapp.ui.ActionLogManager
import jp.co.caldaza.superapp.ui.BaseWebViewClient
import jp.co.caldaza.superapp.ui.menu.tv_guide.BrowserLaunchDialogFragment
import jp.co.caldaza.superapp.ui.top.TopActivity
import jp.co.caldaza.superapp.utils.AppInstallUtils
import jp.co.caldaza.superapp.utils.PrefsUtils
import timber.log.Timber

/**
 * WebViewクライアント
 * @property m_webView WebView
 * @property m_fragment ProgramDetailFragment
 * @constructor
 */
class TvListWebViewClient(private val m_fragment: ProgramDetailFragment,
                          private val m_webView: WebView?,
                          activity: FragmentActivity?,
                          val listener: WebViewEventListener? = null) : BaseWebViewClient(activity) {

    /**
     * URL読込時処理
     * @param view WebView
     * @param url String
     * @return Boolean
     */
    override fun handleOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Any exception below, including a null activity reached through !!, is logged, and the
        // method then falls through to return false, so the WebView loads the URL itself.
        try {
            // If the base class consumes the URL, none of the routing rules below are checked.
            if (super.handleOverrideUrlLoading(view, url)) {
                return true
            }

            // A null or empty URL is not routed; false lets the WebView handle it normally.
            if (url.isNullOrEmpty()) {
                return false
            }

            // The stored flag defaults to true, so when nothing is stored a user who is not linked
            // gets the setup dialog rather than the browser path.
            val remoteMode = PrefsUtils.get(m_fragment.requireContext(), R.string.tv_setup_required_flag, true)
            // If m_activity is null, the cast of null to Array<String> throws, and the catch turns
            // the call into a false return.
            val toBrowserUrlList = m_activity?.resources?.getStringArray(R.array.to_browser_url_list) as Array<String>
            val toBrowserPartialUrlList = m_activity!!.resources.getStringArray(
                    R.array.to_browser_partial_url_list)
            // Read once per call; it is the first test in the reservation decision below.
            val linkUser = User.getInstance().isLinkUser()

            // TVガイドで予約をタップ
            if (url.contains("btn_rim=true")) {
                // The reservation choice: a linked user gets SetupLinkAppDialogFragment. An
                // unlinked user in remote mode gets SetupMyjcomDialogFragment. Otherwise the
                // browser-launch dialog is shown, or the browser is opened directly if the user
                // chose to suppress that dialog.
                if (linkUser) {
                    // JCOM Linkと連携済み
                    // JCOM Link下記のメッセージダイアログ画面
                    val dialog = SetupLinkAppDialogFragment()
                    // Both setup dialogs use the same tag in the child fragment manager, so while
                    // either one is open a new tap shows nothing.
                    if (m_fragment.childFragmentManager.findFragmentByTag("FullScreenAppInformationDialog") == null) {
                        dialog.showNow(m_fragment.childFragmentManager, "FullScreenAppInformationDialog")
                    }
                } else {
                    if (remoteMode) {
                        // 未連携でセットアップが必要な場合
                        // JCOM TOPアプリ下記メッセージダイアログ画面
                        val dialog = SetupMyjcomDialogFragment()
                        if (m_fragment.childFragmentManager.findFragmentByTag("FullScreenAppInformationDialog") == null) {
                            dialog.showNow(m_fragment.childFragmentManager, "FullScreenAppInformationDialog")
                        }
                    } else {
                        // ブラウザ起動画面表示処理
                        val sharedPreferences = m_activity!!.getSharedPreferences("dataStore",
                                Context.MODE_PRIVATE)
                        // The flag defaults to false, so the browser-launch dialog is shown unless
                        // true has been stored under this key.
                        val prefIsSuppressed = sharedPreferences.getBoolean("browserLaunchNoDispFlg", false)
                        if (!prefIsSuppressed) {
                            val dialog = BrowserLaunchDialogFragment(url)
                            // 重複確認
                            val displayedDialog = m_activity.supportFragmentManager.findFragmentByTag(
                                    "browserLaunchDialog") as? DialogFragment
                            // This tests the fragment's Dialog, not only the tag lookup, so a
                            // fragment still registered under the tag whose dialog is gone does
                            // not block a new one.
                            if (displayedDialog?.dialog == null) {
                                dialog.showNow(m_activity.supportFragmentManager, "browserLaunchDialog")
                            }
                        } else {
                            //  外部ブラウザ起動
                            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            // The reservation action log is written only on this direct-launch
                            // path, after the browser intent has been started.
                            view!!.context.startActivity(i)

                            //アクションログ
                            ActionLogManager.addRecResvLog(m_activity)
                        }
                    }
                }
                // Every btn_rim=true URL is consumed here, whichever branch ran, so the WebView
                // never loads it.
                return true
            }
            // Kotlin's `or` does not short-circuit, so both contains checks always run. If the
            // activity is not a TopActivity, the cast throws and the catch makes the method return
            // false.
            if (url.contains(m_activity!!.getString(R.string.support_site_url)) or url.contains(
                            m_activity.getString(R.string.contactus_url))) {
                (m_activity as TopActivity).changeScreen(TopActivity.TopScreenType.SUPPORT)
                return true
            }

            // Exact matches are tried first. The substring list is scanned only when no exact
            // match was found, and each loop stops at its first hit.
            var toBrowser = false
            for (checkUrl in toBrowserUrlList) {
                if (url == checkUrl) {
                    toBrowser = true
                    break
                }
            }

            if (!toBrowser) {
                for (checkUrl in toBrowserPartialUrlList) {
                    if (url.contains(checkUrl)) {
                        toBrowser = true
                        break
                    }
                }
            }

            // A URL on either list opens in the external browser and is consumed. A TV guide URL
            // clears inhibit and still returns false, so it loads in the WebView; onPageStarted
            // then sets inhibit again.
            if (toBrowser) {
                //  外部ブラウザ起動
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                view!!.context.startActivity(i)
                return true
            } else if (url.contains(m_activity.getString(R.string.tv_guide_url))) {
                m_fragment.setInhibit(false)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        // Reached when no rule consumed the URL, or after a caught exception.
        return false
    }

    /**
     * Runs the base class first, then updates inhibit for the page about to load, then notifies
     * the listener. Inhibit is only ever set to true here; URLs that match no branch leave it
     * unchanged.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        try {
            super.onPageStarted(view, url, favicon)
            val tvGuideUrl =  m_activity?.getString(R.string.tv_guide_url)
            // 遷移先に応じて別コントロールを非表示にするか決定
            if (url != null) {
                // Given a guide URL G, the top page matches as G itself, G?… or G#…, and G
                // followed by detail/ matches the next branch. The same order of tests is repeated
                // in onPageFinished.
                if (url == tvGuideUrl || url.contains("$tvGuideUrl?") || url.contains("$tvGuideUrl#")) {
                    // 絞り込み
                    m_fragment.setInhibit(true)
                } else if (url.contains("${tvGuideUrl}detail/")) {
                    // 番組詳細
                    m_fragment.setInhibit(true)
                } else if (url.contains("${tvGuideUrl}program/")) {
                    // シリーズ一覧
                    m_fragment.setInhibit(true)
                } else if (url.contains("${tvGuideUrl}search/event/")) {
                    // 番組リスト
                    m_fragment.setInhibit(true)
                } else if (url.contains(m_activity?.getString(R.string.tv_guide_common_url).toString())) {
                    // Each matched branch sets the same value; the split only keeps the page kinds
                    // parallel with onPageFinished, where each kind gets different scripts.
                    m_fragment.setInhibit(true)
                }
            }
            // Called for every URL, including null, but skipped if an exception occurred above.
            listener?.onPageStarted(url)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * For each known page kind, readScript output is passed to loadUrl so the WebView runs it in
     * the loaded page; a null script is skipped. Record (rec) scripts depend on both link status
     * and app install, while watch scripts depend on link status alone.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        try {
            super.onPageFinished(view, url)
            val tvGuideUrl = m_activity?.getString(R.string.tv_guide_url)
            // Both flags are computed once before branching. A null activity makes the !! throw,
            // so no scripts run and the listener is not called.
            val jcomLinkFlg = User.getInstance().isLinkUser()
            val jcomLanInstallFlg =
                    AppInstallUtils.isAppInstalled(m_activity!!.getString(R.string.jcom_link_xa401_package_name),
                            m_fragment.requireContext())

            // 遷移先に応じて別コントロールを非表示にするか決定
            if (url != null) {
                // On the top guide page, a TV service contract sets inhibit to !true, which is
                // false, so touches reach the WebView again. Without a contract, inhibit stays
                // true from onPageStarted and the no-contract script is injected instead.
                if (url == tvGuideUrl || url.contains("$tvGuideUrl?") || url.contains("$tvGuideUrl#")) {
                    // 絞り込み
                    if (User.getInstance().tvServiceFlg) {
                        // TVサービス契約ありの場合
                        m_fragment.setInhibit(!User.getInstance().tvServiceFlg)
                    } else {
                        val jsCodeNoContract = readScript(m_activity?.getString(R.string.tv_guide_no_contract))
                        if (jsCodeNoContract != null) {
                            m_webView?.loadUrl(jsCodeNoContract)
                        }
                    }
                    // 再生リスト
                    val jsCodeRec = readScript(m_activity?.getString(R.string.tv_guide_rec))
                    // The record script is injected on the top page whatever the contract or link
                    // state.
                    if (jsCodeRec != null) {
                        m_webView?.loadUrl(jsCodeRec)
                    }
                    // 視聴枠
                    if (!jcomLinkFlg) {
                        val jsCodeWatch = readScript(m_activity?.getString(R.string.tv_guide_watch_js))
                        if (jsCodeWatch != null) {
                            m_webView?.loadUrl(jsCodeWatch)
                        }
                    }
                } else if (url.contains("${tvGuideUrl}detail/")) {
                    // 番組詳細
                    val jsCodeDetail = readScript(m_activity?.getString(R.string.tv_guide_detail))
                    if (jsCodeDetail != null) {
                        m_webView?.loadUrl(jsCodeDetail)
                    }
                    // The app-user variants need both flags. For example, a linked user without
                    // the app gets the default record scripts here but the linked watch scripts
                    // below.
                    if (jcomLinkFlg && jcomLanInstallFlg) {
                        // JCOM LANをインストール済みの場合
                        // 再生リスト
                        val jsCodeDetailRec = readScript(m_activity?.getString(R.string.tv_guide_detail_rec_app_user_js))
                        if (jsCodeDetailRec != null) {
                            m_webView?.loadUrl(jsCodeDetailRec)
                        }
                        // シリーズごと予約ボタン
                        val jsCodeSeriesRec = readScript(m_activity?.getString(R.string.tv_guide_series_rec_app_user_js))
                        if (jsCodeSeriesRec != null) {
                            m_webView?.loadUrl(jsCodeSeriesRec)
                        }
                    } else {
                        // 未連携乂は、JCOM LAN未インストールの場合
                        // 再生リスト
                        val jsCodeDetailRec = readScript(m_activity?.getString(R.string.tv_guide_detail_rec_js))
                        if (jsCodeDetailRec != null) {
                            m_webView?.loadUrl(jsCodeDetailRec)
                        }
                        // シリーズごと予約ボタン
                        val jsCodeSeriesRec = readScript(m_activity?.getString(R.string.tv_guide_series_rec))
                        if (jsCodeSeriesRec != null) {
                            m_webView?.loadUrl(jsCodeSeriesRec)
                        }
                    }
                    // This choice depends only on link status, independent of the record choice
                    // above.
                    if (jcomLinkFlg) {
                        // 連携済みの場合
                        val jsCodeDetailWatch = readScript(m_activity?.getString(R.string.tv_guide_detail_watch_link_js))
                        if (jsCodeDetailWatch != null) {
                            m_webView?.loadUrl(jsCodeDetailWatch)
                        }
                        // シリーズ視聴枠
                        val jsCodeSeriesWatch = readScript(m_activity?.getString(R.string.tv_guide_series_watch_link_js))
                        if (jsCodeSeriesWatch != null) {
                            m_webView?.loadUrl(jsCodeSeriesWatch)
                        }
                    } else {
                        // 未連携の場合
                        val jsCodeDetailWatch = readScript(m_activity?.getString(R.string.tv_guide_detail_watch_nolink_js))
                        if (jsCodeDetailWatch != null) {
                            m_webView?.loadUrl(jsCodeDetailWatch)
                        }
                        // シリーズ視聴枠
                        val jsCodeSeriesWatch = readScript(m_activity?.getString(R.string.tv_guide_series_watch_js))
                        if (jsCodeSeriesWatch != null) {
                            m_webView?.loadUrl(jsCodeSeriesWatch)
                        }
                    }
                } else if (url.contains("${tvGuideUrl}program/")) {
                    // シリーズ一覧
                    if (jcomLinkFlg && jcomLanInstallFlg) {
                        // JCOM LANをインストール済みの場合
                        // 再生リスト
                        val jsCodeSeriesRec = readScript(m_activity?.getString(R.string.tv_guide_series_rec_app_user_js))
                        if (jsCodeSeriesRec != null) {
                            m_webView?.loadUrl(jsCodeSeriesRec)
                        }
                    } else {
                        // 未連携乂は、JCOM LAN未インストールの場合
                        // 再生リスト
                        val jsCodeSeriesRec = readScript(m_activity?.getString(R.string.tv_guide_series_rec))
                        if (jsCodeSeriesRec != null) {
                            m_webView?.loadUrl(jsCodeSeriesRec)
                        }
                    }
                    if (jcomLinkFlg) {
                        // 連携済みの場合
                        // 視聴枠
                        val jsCodeSeriesWatch = readScript(m_activity?.getString(R.string.tv_guide_series_watch_link_js))
                        if (jsCodeSeriesWatch != null) {
                            m_webView?.loadUrl(jsCodeSeriesWatch)
                        }
                    } else {
                        // 未連携の場合
                        // 視聴枠
                        val jsCodeSeriesWatch = readScript(m_activity?.getString(R.string.tv_guide_series_watch_js))
                        if (jsCodeSeriesWatch != null) {
                            m_webView?.loadUrl(jsCodeSeriesWatch)
                        }
                    }
                } else if (url.contains("${tvGuideUrl}search/event/")) {
                    // 番組リスト
                    if (jcomLinkFlg && jcomLanInstallFlg) {
                        // JCOM LANをインストール済みの場合
                        // 再生リスト
                        val jsCodeResultRec = readScript(m_activity?.getString(R.string.tv_list_result_rec_app_user_js))
                        if (jsCodeResultRec != null) {
                            m_webView?.loadUrl(jsCodeResultRec)
                        }
                    } else {
                        // 未連携乂は、JCOM LAN未インストールの場合
                        // 再生リスト
                        val jsCodeResultRec = readScript(m_activity?.getString(R.string.tv_list_result_rec))
                        if (jsCodeResultRec != null) {
                            m_webView?.loadUrl(jsCodeResultRec)
                        }
                    }
                    if (jcomLinkFlg) {
                        // 連携済みの場合
                        // 視聴枠
                        val jsCodeResultWatch = readScript(m_activity?.getString(R.string.tv_list_result_watch_link_js))
                        if (jsCodeResultWatch != null) {
                            m_webView?.loadUrl(jsCodeResultWatch)
                        }
                    } else {
                        // 未連携の場合
                        // 視聴枠
                        val jsCodeResultWatch = readScript(m_activity?.getString(R.string.tv_list_result_watch))
                        if (jsCodeResultWatch != null) {
                            m_webView?.loadUrl(jsCodeResultWatch)
                        }
                    }
                } else if (url.contains(m_activity?.getString(R.string.tv_guide_common_url).toString())) {
                    // 非表示判定
                    val jsCodeDel = readScript(m_activity?.getString(R.string.tv_guide_hidden_js))
                    // The common guide URL gets only the hidden script.
                    if (jsCodeDel != null) {
                        m_webView?.loadUrl(jsCodeDel)
                    }
                }
            }
            // Called even when no page kind matched or url is null.
            listener?.onPageFinished(url)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
