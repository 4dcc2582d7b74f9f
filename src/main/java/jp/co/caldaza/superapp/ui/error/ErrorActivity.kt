/*
 * Shows an error screen whose title, detail text and OK-button action are picked from an error
 * code carried in the launching intent. The companion's intent() packs the code, a message and a
 * log message as extras, and onCreate reads them back with the same keys. Two codes, EMYP001 and
 * EMYP002, make the button open a logout confirmation. EMYP005 and every other code make the
 * button close the screen. For EMYP002, the detail text also depends on the first tab-separated
 * field of the log message.
 */
package jp.co.caldaza.superapp.ui.error

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.Button
import android.widget.TextView
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseActivity
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.utils.UiUtils

class ErrorActivity : BaseActivity() {

    companion object {
        private const val EXTRA_KEY_CODE = "EXTRA_KEY_CODE"
        private const val EXTRA_KEY_MESSAGE = "EXTRA_KEY_MESSAGE"
        private const val EXTRA_KEY_LOG_MESSAGE = "EXTRA_KEY_LogMESSAGE"

        /**
         * Every argument may be null. FLAG_ACTIVITY_NEW_TASK is set so the activity can be started
         * from a context that is not an activity.
         */
        fun intent(context: Context, id: String?, message: String?, logMessage: String?): Intent {
            return Intent(context, ErrorActivity::class.java)
                    .putExtra(EXTRA_KEY_CODE, id)
                    .putExtra(EXTRA_KEY_MESSAGE, message)
                    .putExtra(EXTRA_KEY_LOG_MESSAGE, logMessage)
                    .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.error_activity)

        val okButton: Button = findViewById(R.id.okButton)
        val msgTitle: TextView = findViewById(R.id.errorTitle)
        val msgErrorCode: TextView = findViewById(R.id.errorCode)
        val msgDetail: TextView = findViewById(R.id.errorDetail)

        val id = intent.getStringExtra(EXTRA_KEY_CODE)
        // If the code extra is missing, the Kotlin string concatenation appends the text "null"
        // after the prefix.
        msgErrorCode.text = getString(R.string.error_code) + id
        okButton.text = getString(R.string.error_ok_button)

        // Each branch compares the code with a string resource at run time. A null or unknown code
        // matches none of them and falls through to else.
        when (id) {
            this.getString(R.string.EMYP001_error_code) -> {
                msgTitle.text = getString(R.string.EMYP001_title)
                // This is the only branch that makes links inside the HTML detail text clickable.
                msgDetail.movementMethod = LinkMovementMethod.getInstance()
                msgDetail.text = UiUtils.fromHtml(getString(R.string.EMYP001_detail))
                // This replaces the default label that was set above, before the when.
                okButton.text = getString(R.string.error_new_user_button)
                okButton.setOnClickListener {
                    logout()
                }
            }
            this.getString(R.string.EMYP002_error_code) -> {
                msgTitle.text = getString(R.string.EMYP002_title)
                // Takes the text before the first tab, so "A\tB" gives "A". A missing extra
                // becomes "null" through toString(). If the text matches no corp string, the
                // detail keeps its layout content.
                val sMessage = intent.getStringExtra(EXTRA_KEY_LOG_MESSAGE).toString().split("\t")[0]
                if(sMessage == getString(R.string.EMYP002_corp)) {
                    msgDetail.text = UiUtils.fromHtml(getString(R.string.EMYP002_detail))
                }else if(sMessage == getString(R.string.EMYP006_corp)){
                    msgDetail.text = UiUtils.fromHtml(getString(R.string.EMYP006_detail))
                }else if(sMessage == getString(R.string.EMYP007_corp)){
                    msgDetail.text = UiUtils.fromHtml(getString(R.string.EMYP007_detail))
                }
                okButton.setOnClickListener {
                    logout()
                }
            }
            this.getString(R.string.EMYP005_error_code) -> {
                // EMYP005 reuses the EMYP003 title and has its own detail text.
                msgTitle.text = getString(R.string.EMYP003_title)
                msgDetail.text = UiUtils.fromHtml(getString(R.string.EMYP005_detail))
                okButton.setOnClickListener {
                    finish()
                }
            }
            // それ以外のエラーコード
            else -> {
                msgTitle.text = getString(R.string.EMYP003_title)
                msgDetail.text = UiUtils.fromHtml(getString(R.string.EMYP003_detail))
                okButton.setOnClickListener {
                    finish()
                }
            }
        }
    }

    /**
     * Asks for confirmation first. Only the positive button calls ActivityCommon.logout(), and the
     * negative button just dismisses the dialog.
     */
    fun logout() {
        AlertDialog.Builder(this)
                .setMessage(getString(R.string.logout_message))
                .setPositiveButton(R.string.yes_button) { _, _ ->
                    ActivityCommon(this).logout()
                }
                .setNegativeButton(getString(R.string.no_button), null)
                .show()
    }
}
