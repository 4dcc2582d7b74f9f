/*
 * Hosts the rules screen: inflates its layout and, on first creation only, puts the shared
 * RulesFragment into the container synchronously.
 */
package jp.co.caldaza.superapp.ui.rules

import android.os.Bundle

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseActivity

/**
 * 利用規約画面Activity
 */
class RulesActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rules_activity)
        // On restore, the fragment manager re-creates the existing fragment, so adding another is
        // skipped.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, RulesFragment.getInstance()!!)
                .commitNow()
        }
    }
}
