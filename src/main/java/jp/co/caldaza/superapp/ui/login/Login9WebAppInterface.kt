/*
 * Receives calls from page JavaScript. storeNinkaCode keeps a string, and moveToRealLogin hands it
 * to the User singleton and restarts the task at LoginActivity. Bridge calls do not arrive on the
 * UI thread, so the activity work is posted to it.
 */
package jp.co.caldaza.superapp.ui.login

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import jp.co.caldaza.superapp.MainApplication
import jp.co.caldaza.superapp.User

class Login9WebAppInterface(private val activity: Activity, private val webView: WebView?) {
    var code : String = ""

    @JavascriptInterface
    fun storeNinkaCode(code: String) {
        this.code = code
    }

    @JavascriptInterface
    fun moveToRealLogin() {
        // If no code has been stored, nothing happens.
        if(code == "")
            return
        activity.runOnUiThread {
            val intent = Intent(MainApplication.applicationContext(), LoginActivity::class.java)
            intent.putExtra(User.HAS_NINKA_CODE_KEY,true)
            User.getInstance().ninkaCode = code
            //new task, clear task
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)

            // This closes the WebView screen after starting the login.
            activity.finishAfterTransition()
        }
    }

    @JavascriptInterface
    fun logDebug(msg: String) {
        Log.d("Login9", msg)
    }
}
