package jp.co.caldaza.superapp.ui.login

import android.content.Intent
import android.os.Bundle

import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.api.apis.SuperAppApi
import jp.co.caldaza.superapp.api.infrastructure.SuperApiException
import jp.co.caldaza.superapp.databinding.LoginActivityBinding
import jp.co.caldaza.superapp.models.ErrorInfo
import jp.co.caldaza.superapp.ui.ActionLogManager
import jp.co.caldaza.superapp.ui.BaseActivity
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.ui.top.TopActivity

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * ログイン処理画面
 *
 * With HAS_NINKA_CODE true (from Login9Activity), User.ninkaCode is exchanged for the user key,
 * which is stored encrypted. With it false (MainActivity, a key is already stored), the stored key
 * is used as it is. The contract is then read and TopActivity opens in a new task. A failure
 * answer goes to ActivityCommon.transitError (a session error shows its dialog instead), an
 * exception to errHandlerFinish; both open ErrorActivity and close this screen.
 */
class LoginActivity : BaseActivity() {

    private lateinit var binding: LoginActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val activityCommon = ActivityCommon(this)
        val hasNinkaCode = intent.getBooleanExtra(User.HAS_NINKA_CODE_KEY, false)

        // 失敗応答はエラー画面へ（セッションエラーはダイアログ）
        val onFail = { errorInfo: Array<ErrorInfo>? ->
            // A failure without errorInfo is shown as the common API error.
            if (errorInfo.isNullOrEmpty()) throw SuperApiException(arrayOf())
            activityCommon.transitError(errorInfo, true)
        }

        showProgressBar()
        GlobalScope.launch(activityCommon.errHandlerFinish) {
            if (hasNinkaCode) {
                // PIDログイン（認可コード → ユーザーキー）
                val response = SuperAppApi(this@LoginActivity).pidLogin(User.instance.ninkaCode)
                if (response.resultFlag != 0) {
                    onFail(response.errorInfo)
                    return@launch
                }
                Timber.d("ユーザーキー設定")
                User.instance.key = response.userKey ?: User.NULS
                //Firebaseの操作ログ取得機能ON
                firebaseAnalytics.setAnalyticsCollectionEnabled(true)
            }
            // 保存済みのエリアを復元
            User.instance.loadAreaId()

            // 契約情報取得
            activityCommon.getContractInfo(User.instance.key,
                {
                    ActionLogManager.addLoginLog(this@LoginActivity)
                    ActionLogManager.addUserInfoLog(this@LoginActivity)
                    runOnUiThread {
                        hideProgressBar()
                        // トップ画面に遷移する
                        val top = Intent(this@LoginActivity, TopActivity::class.java)
                        top.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(top)
                        finishAfterTransition()
                    }
                }, onFail)
        }
    }
}
