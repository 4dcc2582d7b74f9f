/*
 * Hosts the log screen by inflating its layout and placing a LogFragment into the container view.
 */
package jp.co.caldaza.superapp.ui.menu.log

import android.os.Bundle
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseActivity

/**
 * ログアクティビティ
 */
class LogActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.log_activity)
        // Runs only on first creation; after recreation the fragment manager restores the existing
        // fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, LogFragment.newInstance())
                .commitNow()
        }
    }

}
