package jp.co.caldaza.superapp.ui.login

import android.webkit.WebView

import androidx.fragment.app.FragmentActivity

import jp.co.caldaza.superapp.MainApplication
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.ui.ActionLogManager
import jp.co.caldaza.superapp.ui.BaseWebViewClient
import jp.co.caldaza.superapp.ui.MainActivity
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.utils.PrefsUtils

/**
 * ログアウト用WebViewのクライアント
 */
class LogoutWebViewClient(context: FragmentActivity) : BaseWebViewClient(context) {

    /**
     * ページ読み込み完了時処理<br/>
     * プログレスバーを非表示にしてユーザー情報をクリアします。<br/>
     * トップ画面に遷移します。<br/>
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        // Runs on every page that finishes loading in this view, including redirects, so the steps
        // below repeat for each one.
        super.onPageFinished(view, url)

        ActivityCommon(m_activity).hideProgressBar()

        // アクションログを送信
        ActionLogManager.flush(m_activity!!)

        // The preferences, which hold the user key, and the user data are cleared only after the
        // action log has been flushed, so the upload still carries the key.
        PrefsUtils.clear(m_activity)
        User.getInstance().clear()

        // 画面遷移
        val context = MainApplication.applicationContext()
        context.startActivity(MainActivity.intent(context))

    }
}
