/*
 * Decides how links in the search-result WebView are handled and adapts each loaded page to the
 * user. handleOverrideUrlLoading first defers to BaseWebViewClient. It then sends marked links to
 * a setup or browser-launch dialog, support links to TopActivity's support screen, and listed URLs
 * to an external app via ACTION_VIEW, and returns false so the WebView loads the rest.
 * onPageStarted sets the fragment's shared inhibit flag for TV guide pages, and onPageFinished
 * picks JavaScript resources by page type, link-user status, app installation and TV contract,
 * passing each to loadUrl. Every method logs and swallows exceptions.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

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
import jp.co.caldaza.superapp.ui.menu.tv_guide.BrowserLaunchDialogFragment
import jp.co.caldaza.superapp.ui.top.TopActivity
import jp.co.caldaza.superapp.utils.AppInstallUtils
import jp.co.caldaza.superapp.utils.PrefsUtils

import timber.log.Timber

/**
 * WebViewClient
 *
 * 番組表のWebViewClient管理クラス
 *
 */
class TvListSearchResultWebViewClient(
    private val m_list_fragment:TvListSearchResultFragment,
    private val m_webView: WebView?,
    activity: FragmentActivity?
) :
    BaseWebViewClient(
        activity
    ) {




    /**
     * WebViewの読み込み中のページ遷移
     *
     * @param view WebView?
     * @param url String?
     * @return Boolean
     */
    @Suppress("TooGenericExceptionCaught")
    override fun handleOverrideUrlLoading(
        view: WebView?,
        url: String?
    ): Boolean {
        try {
            // A true result from the base class ends handling here, so none of the checks below
            // run for URLs it has already claimed.
            if (super.handleOverrideUrlLoading(view, url)) return true

            // url NullCHeck
            if (url.isNullOrEmpty()) return false

            // tvSetupRequiredFlag取得
            val tvSetupRequiredFlag =
                PrefsUtils.get(
                    m_list_fragment.requireContext(),
                    R.string.tv_setup_required_flag,
                    true
                )

            // リンクユーザ判定取得
            val linkFlag = User.instance.isLinkUser()

            // Both URL lists are resource string arrays; m_activity must be non-null here,
            // otherwise the !! throws and the catch block leads to a false result.
            val toBrowserUrlList = m_activity!!.resources.getStringArray(
                R.array.to_browser_url_list
            )

            val toBrowserPartialUrlList = m_activity!!.resources.getStringArray(
                R.array.to_browser_partial_url_list
            )



            // Any URL containing this marker is consumed with true whichever dialog or intent
            // results, so the WebView never loads it.
            if (url.contains("btn_rim=true")) {
                // リンクユーザの場合
                if (linkFlag) {
                    // Both setup dialogs share one tag in the fragment's child manager, so at most
                    // one of them is attached at a time; a further click while one is attached
                    // shows nothing.
                    val dialog = SetupLinkAppDialogFragment()
                    if (m_list_fragment.childFragmentManager.findFragmentByTag("FullScreenAppInformationDialog") == null) {
                        dialog.showNow(
                            m_list_fragment.childFragmentManager,
                            "FullScreenAppInformationDialog"
                        )
                    }
                    // setupリンクユーザ通知ダイアログを表示する
                } else if (tvSetupRequiredFlag) {
                    // Reached only for non-link users while tv_setup_required_flag is true;
                    // PrefsUtils is given true as the default, so an unset flag also lands here.
                    val dialog = SetupMyjcomDialogFragment()
                    if (m_list_fragment.childFragmentManager.findFragmentByTag("FullScreenAppInformationDialog") == null) {
                        dialog.showNow(
                            m_list_fragment.childFragmentManager,
                            "FullScreenAppInformationDialog"
                        )
                    }
                    // SetupMyjcomDialogを表示する
                } else {
                    val preferences: SharedPreferences =
                        m_activity!!.getSharedPreferences("dataStore", Context.MODE_PRIVATE)
                    // The launch dialog is shown while the "browserLaunchNoDispFlg" preference is
                    // false or unset; once it is true, the URL goes straight to an external app
                    // and an action log entry is recorded.
                    if (!preferences.getBoolean("browserLaunchNoDispFlg", false)) {
                        BrowserLaunchDialogFragment(url).let {
                            // Unlike the setup dialogs, this looks in the activity's manager and
                            // also requires the tagged fragment to hold a non-null dialog, so a
                            // tagged fragment without a dialog does not block a new one.
                            if (((m_activity!!.supportFragmentManager.findFragmentByTag(
                                    "browserLaunchDialog"
                                ) as? DialogFragment)
                                    ?.dialog) == null) {
                                it.showNow(
                                    m_activity!!.supportFragmentManager,
                                    "browserLaunchDialog"
                                )
                            }
                            // browser Launch Dialog Fragmentを表示
                        }
                        // 初回起動通知ダイアログを表示する
                    }
                    else
                    {
                        // Jcomウェブ画面へ遷移する
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        )
                        // The action log call that follows runs only on this direct-launch path,
                        // not when a dialog is shown.
                        view!!.context.startActivity(intent)

                        //「レコ」「リザ」操作を実施時のみアクションログ送信処理を実施
                        ActionLogManager.addRecResvLog(m_activity!!)                    }

                }


                return true
            }


            val supportSiteUrl: String = m_activity!!.getString(R.string.support_site_url)
            val contactUsUrl: String = m_activity!!.getString(R.string.contactus_url)

            // A substring match on either resource URL switches the host activity, cast to
            // TopActivity, to its support screen instead of loading the page.
            if (url.contains(supportSiteUrl) ||  url.contains(contactUsUrl)) {
                // サポート画面を開く
                (m_activity as TopActivity).changeScreen(TopActivity.TopScreenType.SUPPORT)
                return true
            }

            // toBrowser is set when url equals an entry of toBrowserUrlList or contains an entry of
            // toBrowserPartialUrlList.
            var toBrowser: Boolean = false


            // noExactMatch stays true only when there is no exact match; an exact match skips the
            // substring scan.
            var  noExactMatch=true
            // Exact matches are tried first; a URL equal to a toBrowserUrlList entry sets both
            // flags and skips the partial scan, while a URL that only contains a
            // toBrowserPartialUrlList entry is caught by the second loop.
            loop@ for (element in toBrowserUrlList){
                if (url == element) {
                    toBrowser = true
                    noExactMatch=false
                    break@loop
                }
            }

            if(noExactMatch) {
                for (element in toBrowserPartialUrlList) {
                    if (url.contains(element)) {
                        toBrowser = true
                        break
                    }
                }
            }

            // 別ウィンドウに遷移
            if (toBrowser) {
                // External links open through an implicit ACTION_VIEW intent started from the
                // WebView's context and are consumed with true.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                )
                view!!.context.startActivity(intent)
                return true
            }

            // TVガイドURL判定
            val isTvGuide =
                url.contains(m_activity!!.getString(R.string.tv_guide_url))
            // Navigations toward a TV guide URL clear the inhibit flag yet still return false, so
            // the WebView loads the page; onPageStarted then sets the flag again for the guide
            // page patterns.
            if (isTvGuide)
            {
                // 操作禁止を解除する
                m_list_fragment.inhibit = false
            }

        } catch (e: Exception) {
            // Any exception, including a failed !! or cast, is logged and the method falls through
            // to false, leaving the navigation to the WebView.
            Timber.e(e)
        }
        return false
    }





    /**
     * ページ読み込み開始時
     *
     * @param view WebView?
     * @param url String?
     * @param favicon Bitmap?
     */
    @Suppress("TooGenericExceptionCaught")
    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?
    ) {
        try {
            super.onPageStarted(view, url, favicon)


            // TVガイドURL判定
            val tvGuideUrl = m_activity?.getString(R.string.tv_guide_url)
            // Every branch sets the same flag, so the chain acts as one OR: with tv_guide_url
            // written as G, the URLs G, G?…, G#…, Gdetail/…, Gprogram/… and Gsearch/event/… all
            // match, as does any URL containing tv_guide_common_url; other URLs leave inhibit
            // unchanged.
            if (url?.equals(tvGuideUrl) == true ||
                url?.contains(tvGuideUrl + "?") == true ||
                url?.contains(tvGuideUrl + "#") == true) {
                // 操作禁止にする
                m_list_fragment.inhibit = true
            } else if (url?.contains(tvGuideUrl + "detail/") == true) {
                // 操作禁止にする
                m_list_fragment.inhibit = true
            } else if (url?.contains(tvGuideUrl + "program/") == true) {
                // 操作禁止にする
                m_list_fragment.inhibit = true
            } else if (url?.contains (tvGuideUrl + "search/event/") == true) {
                // 操作禁止にする
                m_list_fragment.inhibit = true
            } else if (url?.contains (m_activity?.getString(R.string.tv_guide_common_url).toString()) == true) {
                // 操作禁止にする
                m_list_fragment.inhibit = true
            }
        } catch (e: Exception) {
            // エラー
            Timber.e(e)
        }
    }

    /**
     * ページ読み込み終了時
     *
     * @param view WebView?
     * @param url String?
     */
    @Suppress("TooGenericExceptionCaught")
    override fun onPageFinished(
        view: WebView?,
        url: String?
    ) {
        try {
            super.onPageFinished(view, url)

            // TVガイドURL判定
            val tvGuideUrl = m_activity?.getString(R.string.tv_guide_url)
            // リンクユーザ判定取得
            val linkFlg = User.instance.isLinkUser()
            val packageName = m_list_fragment.getString(R.string.jcom_link_xa401_package_name)
            // installFlg tells whether the package named by jcom_link_xa401_package_name is
            // installed; it is only used together with linkFlg when choosing recording scripts.
            val installFlg = AppInstallUtils.isAppInstalled(packageName, m_list_fragment.requireContext())


            // Branches are tested in order and only the first match injects scripts; the
            // common-URL branch is last, so only URLs missing every guide pattern get the
            // hidden-services script.
            if (url?.equals(tvGuideUrl) == true ||
                url?.contains(tvGuideUrl + "?") == true ||
                url?.contains(tvGuideUrl + "#") == true) {
                // 画面表示時：「ご利用のサービス・機能」ボタンの有効・無効化、おすすめ機能、視聴ボタン押下時の挙動定義

                if (User.instance.tvServiceFlg) {
                    // 契約有りユーザの場合

                    // 操作禁止を解除する
                    m_list_fragment.inhibit = !User.instance.tvServiceFlg
                } else {
                    // Users without a TV contract get the no-contract script and keep the inhibit
                    // value onPageStarted set; only contracted users have it cleared above, since
                    // !tvServiceFlg is false in that branch.
                    var script = readScript(m_activity?.getString(R.string.tv_guide_no_contract))
                    script?.let {
                        m_webView?.loadUrl(it)
                    }
                }

                // The recording script is injected on the top page for every user, after any
                // contract script; a null readScript result is skipped.
                var script = readScript(m_activity?.getString(R.string.tv_guide_rec))
                script?.let {
                    m_webView?.loadUrl(it)
                }

                // Link users get no watch script on the top page.
                if (!linkFlg) {
                    // 非リンクユーザの場合
                    var script = readScript(m_activity?.getString(R.string.tv_guide_watch_js))
                    script?.let {
                        m_webView?.loadUrl(it)
                    }
                }

            } else if (url?.contains(tvGuideUrl + "detail/") == true) {
                // 番組詳細ページ：「ご利用のサービス・機能」ボタン、おすすめ機能、視聴ボタン押下時の挙動定義

                var script = readScript(m_activity?.getString(R.string.tv_guide_detail))
                script?.let {
                    m_webView?.loadUrl(it)
                }

                // Recording scripts use the app-user variants only when the user is a link user
                // and the app is installed; for example, a link user without the app gets the
                // non-link recording scripts here but the link watch scripts below, which depend
                // on linkFlg alone.
                if (linkFlg && installFlg) {
                    // スマートフォン連携ユーザの場合

                    var script = readScript(m_activity?.getString(R.string.tv_guide_detail_rec_app_user_js))
                    script?.let {
                        m_webView?.loadUrl(it)
                    }

                    // Detail pages receive both a detail and a series script in each case, detail
                    // first.
                    var script_series = readScript(m_activity?.getString(R.string.tv_guide_series_rec_app_user_js))
                    script_series?.let {
                        m_webView?.loadUrl(it)
                    }

                } else {
                    // 非リンクユーザの場合
                    var script = readScript(m_activity?.getString(R.string.tv_guide_detail_rec_js))
                    script?.let {
                        m_webView?.loadUrl(it)
                    }

                    var script_series = readScript(m_activity?.getString(R.string.tv_guide_series_rec))
                    script_series?.let {
                        m_webView?.loadUrl(it)
                    }
                }

                if(linkFlg) {
                    // スマートフォン連携ユーザの場合
                    var script = readScript(m_activity?.getString(R.string.tv_guide_detail_watch_link_js))
                    script?.let {
                        m_webView?.loadUrl(it)
                    }

                    var script_series = readScript(m_activity?.getString(R.string.tv_guide_series_watch_link_js))
                    script_series?.let {
                        m_webView?.loadUrl(it)
                    }

                } else {
                    // 非リンクユーザの場合
                    var script = readScript(m_activity?.getString(R.string.tv_guide_detail_watch_nolink_js))
                    script?.let {
                        m_webView?.loadUrl(it)
                    }

                    var script_series = readScript(m_activity?.getString(R.string.tv_guide_series_watch_js))
                    script_series?.let {
                        m_webView?.loadUrl(it)
                    }
                }
            } else if (url?.contains(tvGuideUrl + "program/") == true) {
            // シリーズ番組詳細ページ：「ご利用のサービス・機能」ボタン、おすすめ機能、視聴ボタン押下時の挙動定義

            if (linkFlg && installFlg) {
                // スマートフォン連携ユーザの場合
                var script = readScript(m_activity?.getString(R.string.tv_guide_series_rec_app_user_js))
                script?.let {
                    m_webView?.loadUrl(it)
                }
            } else {
                // 非リンクユーザの場合
                var script = readScript(m_activity?.getString(R.string.tv_guide_series_rec))
                script?.let {
                    m_webView?.loadUrl(it)
                }
            }

            // On series pages only non-link users get a watch script; link users get none.
            if (!linkFlg) {
                // 非リンクユーザの場合
                var script = readScript(m_activity?.getString(R.string.tv_guide_series_watch_js))
                script?.let {
                    m_webView?.loadUrl(it)
                }
            }
        } else if (url?.contains(tvGuideUrl + "search/event/") == true) {
            // 検索結果リスト表示：おすすめ機能、視聴ボタン押下時の挙動定義

                if (linkFlg && installFlg) {
                    // スマートフォン連携ユーザの場合
                    var script = readScript(m_activity?.getString(R.string.tv_list_result_rec_app_user_js))
                    // Search results follow the same split as detail pages: recording by linkFlg
                    // and installFlg together, watching by linkFlg alone.
                    script?.let {
                        m_webView?.loadUrl(it)
                    }
                } else {
                    // 非リンクユーザの場合
                    var script = readScript(m_activity?.getString(R.string.tv_list_result_rec))
                    script?.let {
                        m_webView?.loadUrl(it)
                    }
                }

                if (linkFlg) {
                    // スマートフォン連携ユーザの場合
                    var script = readScript(m_activity?.getString(R.string.tv_list_result_watch_link_js))
                    script?.let {
                        m_webView?.loadUrl(it)
                    }
                } else {
                    // 非リンクユーザの場合
                    var script = readScript(m_activity?.getString(R.string.tv_list_result_watch))
                    script?.let {
                        m_webView?.loadUrl(it)
                    }
                }

            } else if (url?.contains (m_activity?.getString(R.string.tv_guide_common_url).toString()) == true) {
                // その他ページ：「ご利用のサービス・機能」の非表示設定

                    // 「ご利用のサービス・機能」非表示設定
                    var script = readScript(m_activity?.getString(R.string.tv_guide_hidden_js))
                    // Nothing here changes inhibit, so a common page keeps whatever onPageStarted
                    // set.
                    script?.let {
                        m_webView?.loadUrl(it)
                    }
                }
        } catch (e: Exception) {
            // エラー
            Timber.e(e)
        }
    }

}
