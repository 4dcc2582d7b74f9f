/*
 * Gives screens one shared place for error routing, session expiry, logout, toasts and the
 * periodic contract-info refresh, all driven through a possibly-null Context. Failures reach
 * transitError directly or through the coroutine exception handlers, get reduced to an error code
 * and text, are written to the action log and open ErrorActivity. Session errors instead show a
 * blocking dialog whose only button runs logout in an off-screen WebView. Contract info is
 * refreshed at most every 24 hours, tracked by a companion timestamp shared by every instance, and
 * a successful fetch may show an update or notice dialog.
 */
package jp.co.caldaza.superapp.ui.common

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Date
import jp.co.caldaza.superapp.BuildConfig
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.api.apis.SuperAppApi
import jp.co.caldaza.superapp.api.infrastructure.ClientException
import jp.co.caldaza.superapp.api.infrastructure.ServerException
import jp.co.caldaza.superapp.api.infrastructure.SuperApiException
import jp.co.caldaza.superapp.models.ContractInfoResponse
import jp.co.caldaza.superapp.models.ErrorInfo
import jp.co.caldaza.superapp.ui.ActionLogManager
import jp.co.caldaza.superapp.ui.BaseActivity
import jp.co.caldaza.superapp.ui.BaseWebViewClient
import jp.co.caldaza.superapp.ui.error.ErrorActivity
import jp.co.caldaza.superapp.ui.login.LogoutWebViewClient
import jp.co.caldaza.superapp.ui.top.InformationDialogFragment
import jp.co.caldaza.superapp.ui.menu.support.tsorder.TsErrorFragment
import jp.co.caldaza.superapp.utils.PrefsUtils
import jp.co.caldaza.superapp.utils.StringUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * context is nullable, but methods using context!! throw when it is null, and casts to
 * AppCompatActivity throw when it is not an activity.
 */
class ActivityCommon(val context: Context?) {
    companion object {
        // 契約情報更新済み日時保持
        internal var contractInfoUpdateDate: Long = 0
        // 契約情報更新エラー時のインターバル（1時間）
        private const val ERROR_INTERVAL = 60 * 60 * 1000

        // SuperAPI共通エラー
        var SERVER_COMMON_ERROR_CODE = "EAPI999"
            private set
        // アプリ共通エラー
        var CLIENT_COMMON_ERROR_CODE = "EAPP001"
            private set

        // 契約情報の更新を行う間隔（24時間）
        private const val LIMIT_TIME = 24 * 60 * 60 * 1000
    }

    private var webView: WebView? = null

    /**
     * Does nothing unless context is a BaseActivity, so callers from other contexts get no
     * progress UI.
     */
    fun showProgressBar() {
        (context as? BaseActivity)?.showProgressBar()
    }

    fun hideProgressBar() {
        (context as? BaseActivity)?.hideProgressBar()
    }

    fun transitError(exception: Throwable? = null) {
        if (exception is IllegalStateException && exception.message?.contains("not attached") == true) {
            // フラグメントがActivityにアタッチされていないときは呼び出しても意味がないのでエラーにしない
            return
        }
        // Like the check above, these filters return before hideProgressBar and before logging, so
        // a visible progress bar stays on screen and nothing is recorded.
        if (exception is IllegalArgumentException && exception.message?.contains("No view found") == true) {
            return
        }
        if (exception is NullPointerException && exception.message?.contains("Context.getResources()") == true) {
            return
        }
        hideProgressBar()

        // Default mapping, traced through the branches: a ServerException with no details and a
        // SuperApiException with null errorInfo keep EAPI999 and the raw message. A
        // ClientException with no details, any other exception and a null exception all get
        // EAPP001.
        var code: String? = SERVER_COMMON_ERROR_CODE
        var text = exception?.message

        if (exception is ServerException) {
            // データチェックエラー
            if (exception.errorDetail != null && exception.errorDetail!!.isNotEmpty()) {
                // Only the first detail entry is used; later entries are dropped.
                code = exception.errorDetail!![0].id
                text = exception.errorDetail!![0].message
            }
        } else if (exception is SuperApiException) {
            // エラーフラグ有り
            if (exception.errorInfo != null) {
                code = exception.errorInfo?.id
                text = exception.errorInfo?.message
            }
        } else if (exception is ClientException) {
            if (exception.errorDetail != null && exception.errorDetail!!.isNotEmpty()) {
                // データチェックエラー
                code = exception.errorDetail!![0].id
                text = exception.errorDetail!![0].message
            } else {
                code = CLIENT_COMMON_ERROR_CODE
            }
        } else {
            code = CLIENT_COMMON_ERROR_CODE
        }

        // Throws if context is null, which happens only after the progress bar has been hidden.
        ActionLogManager.addErrorLog(context!!, code, text)

        // With an exception, the message is a newline plus exception.message, which Kotlin renders
        // as "null" when the message is null. Without one, the default text is used.
        val msg =
            if (exception != null) {
                Timber.e("Stack trace: ${getStackTrace(exception)}")
                "\n" + exception.message
            } else {
                "エラーが発生しました。"
            }

        Timber.e("Error message: $msg")

        context.startActivity(
            ErrorActivity.intent(
                context,
                code,
                msg,
                text
            )
        )
    }

    /**
     * Wraps the array so the SuperApiException branch above picks its code. An empty array throws
     * in sessionError before anything is shown.
     */
    fun transitError(errorInfo: Array<ErrorInfo>, finish:  Boolean = false) {
        if (!sessionError(errorInfo)) {
            // エラー画面を表示
            transitError(SuperApiException(errorInfo))
            if (finish) (context as AppCompatActivity).finishAfterTransition()
        }
    }

    /**
     * Checks only the first entry against the two session-error resource ids. It returns true as
     * soon as the dialog is posted, not when the user answers it.
     */
    fun sessionError(errorInfo: Array<ErrorInfo>): Boolean {
        if (errorInfo[0].id == context?.getString(R.string.api_error_auth_none)
            || errorInfo[0].id == context?.getString(R.string.api_error_token_expired)
        ) {
            (context as AppCompatActivity).runOnUiThread(
                object : Runnable {
                    override fun run() {
                        AlertDialog.Builder(context).setCancelable(false)
                            .setTitle(R.string.login_session_error_dlg_title)
                            .setMessage(R.string.login_session_error_dlg_msg).setPositiveButton(
                                R.string.yes_button,
                                object : DialogInterface.OnClickListener {
                                    override fun onClick(
                                        dialog: DialogInterface,
                                        which: Int
                                    ) {
                                        // The dialog cannot be cancelled, so this button is the
                                        // only way out and always leads to logout.
                                        logout()
                                    }
                                }).show()
                    }
                }
            )
            return true
        }
        return false
    }

    fun logout() {
        // Preferences, including the user key, are cleared by LogoutWebViewClient once the action log
        // has been flushed with that key.
        // The field keeps a reference to this off-screen WebView while the logout page loads.
        webView = WebView(context!!)
        webView?.settings?.javaScriptEnabled = true

        val client = LogoutWebViewClient(context as AppCompatActivity)
        client.mode = BaseWebViewClient.PaddingMode.NONE
        webView?.webViewClient = client

        // Cookie removal is asynchronous, and with a null callback its completion is not awaited
        // before loadUrl below.
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        cookieManager.removeAllCookies(null)

        showProgressBar()
        webView?.loadUrl(context.getString(R.string.pid_logout_url))
    }

    /**
     * Posting to the main looper lets this be called from any thread, including coroutine workers.
     */
    fun showToast(msg: String) {
        val handler: Handler = Handler(Looper.getMainLooper())
        handler.post(
            Runnable {
                kotlin.run {
                    Toast.makeText(
                        context,
                        msg,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        )
    }

    /**
     * printStackTrace writes the full trace, including causes, into the StringWriter, which is
     * returned as one string.
     */
    fun getStackTrace(e: Throwable): String {
        var sw: StringWriter = StringWriter()
        var pw: PrintWriter = PrintWriter(sw)
        e.printStackTrace(pw)
        return sw.toString()
    }

    /**
     * The handleException parameter named context shadows the class's context, which is why the
     * other handlers reach the class's context through this@ActivityCommon. This one forwards
     * every uncaught coroutine exception to transitError.
     */
    val errHandler: CoroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            transitError(exception)
        }
    }

    /**
     * For a ServerException in a BaseActivity, the navigation host is swapped to TsErrorFragment
     * instead of opening ErrorActivity. The id is the first detail id, or EAPI999 when the detail
     * list is null or empty. Every other case falls back to transitError.
     */
    val tsErrHandler: CoroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (this@ActivityCommon.context is BaseActivity && exception is ServerException) {
                var id = exception.errorDetail?.let {
                    if (it.isNotEmpty()) exception.errorDetail!![0].id
                    else SERVER_COMMON_ERROR_CODE
                } ?: SERVER_COMMON_ERROR_CODE
                // A fragment can only be made on the main thread; the handler runs on the caller's.
                val activity = this@ActivityCommon.context
                activity.runOnUiThread {
                    activity.supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.nav_host_fragment, TsErrorFragment(id))
                        .commit()
                }
            } else transitError(exception)
        }
    }

    /**
     * The error screen is started first, then the current activity is finished, so the user cannot
     * return to the failed screen.
     */
    val errHandlerFinish: CoroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            transitError(exception)
            if (this@ActivityCommon.context is BaseActivity) {
                this@ActivityCommon.context.finishAfterTransition()
            }
        }
    }

    /**
     * Swallows every exception; showInformation uses it so a failed dialog never reaches the error
     * screen.
     */
    val errHandlerIgnore: CoroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {}
    }

    /**
     * A resultFlag of 0 means success. In that case the timestamp and User's contract are stored
     * before onSuccess runs, so the callback sees the new contract. API exceptions are not caught
     * here and propagate to the caller.
     */
    suspend fun getContractInfo(userKey: String?, onSuccess: (ContractInfoResponse) -> Unit, onFail: (Array<ErrorInfo>?) -> Unit) {
        // 契約情報APIコール
        val api = SuperAppApi(context!!)
        val response = api.getContractInfo(userKey)
        if (response.resultFlag != 0) {
            onFail(response.errorInfo)
        } else {
            Timber.d("契約情報設定")
            contractInfoUpdateDate = Date().time
            User.getInstance().contract = response
            onSuccess(response)
        }
    }

    /**
     * Refreshes only when a user key exists and a contract is already stored; with a null contract
     * nothing happens. For example, data last updated at T is refetched on a call at T+25h, but
     * not at T+23h.
     */
    fun updateContractInfo() {
        if (!User.getInstance().key.isNullOrEmpty() &&
                User.getInstance().contract != null &&
                contractInfoUpdateDate < (Date().time - LIMIT_TIME)) {
            //24時間以上前に情報が更新されていたら、再度取得する
            GlobalScope.launch(errHandler) {
                // Because Exceptions thrown by the call or by either callback are caught here,
                // errHandler only sees throwables that are not Exceptions.
                try {
                    getContractInfo(User.getInstance().key,
                            { response -> showInformation(response) },
                            { errorInfo ->
                                with(this@ActivityCommon) {
                                    // A failed refresh sets the stored update time so that the
                                    // 24-hour check next passes one hour from now. For example, a
                                    // failure at F stores F-23h, so no refresh runs before F+1h.
                                    contractInfoUpdateDate = Date().time - LIMIT_TIME + ERROR_INTERVAL
                                    hideProgressBar()
                                    // Runs on the worker thread; sessionError moves its dialog to
                                    // the UI thread itself.
                                    sessionError(errorInfo!!)
                                }
                            })
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    fun showInformation(response: ContractInfoResponse?) {
        var update = false
        if (context is AppCompatActivity && response != null) {
            // Update check
            if (!response.supportedVer.isNullOrEmpty()) {
                // The update dialog appears only when supportedVer is above this app's version.
                // When it does, update suppresses the notice dialog.
                if (StringUtils.compareVersions(response.supportedVer, BuildConfig.VERSION_NAME) > 0) {
                    // 更新ダイアログ表示
                    GlobalScope.launch(Dispatchers.Main + errHandlerIgnore) {
                        // The dialog is shown first, because its positive button only exists after
                        // show(). The button is then widened to MATCH_PARENT.
                        val dlg = AlertDialog.Builder(context).setCancelable(false)
                            .setTitle(R.string.app_update_dlg_title)
                            .setMessage(R.string.app_update_dlg_msg)
                            .setPositiveButton(R.string.app_update_dlg_button,
                            object: DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    // Google Playのアプリ情報ページを開く
                                    try {
                                        var intent: Intent = Intent(Intent.ACTION_VIEW)
                                        // Restricting the intent to the store package makes
                                        // startActivity throw when that app is missing, and the
                                        // catch below turns that into a toast.
                                        intent.setData(Uri.parse(context!!.getString(R.string.superapp_update_url)))
                                        intent.setPackage("com.android.vending")
                                        context!!.startActivity(intent)
                                    } catch (e: Exception) {
                                        Timber.e(e)
                                        Toast.makeText(context, R.string.app_update_dlg_error, Toast.LENGTH_LONG).show()
                                    }
                                }
                            }).show().getButton(AlertDialog.BUTTON_POSITIVE)
                        var params: ViewGroup.LayoutParams = dlg.getLayoutParams()
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT
                        dlg.setLayoutParams(params)
                    }
                    // Set synchronously, before the launched dialog coroutine runs, so the notice
                    // check below already sees it.
                    update = true
                }
            }
            if (!update && !response.notice.isNullOrEmpty()) {
                // Notice
                GlobalScope.launch(Dispatchers.Main + errHandlerIgnore) {
                    // The notice dialog is shown on the main dispatcher; any failure in showing it
                    // is swallowed by errHandlerIgnore.
                    var dialog = InformationDialogFragment()
                    dialog.message = response.notice
                    dialog.show(context.supportFragmentManager, dialog.getTag())
                }
            }
        }
    }
}
