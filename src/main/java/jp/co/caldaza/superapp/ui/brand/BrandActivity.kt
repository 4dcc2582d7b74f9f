/*
 * Shows the brand description text and a back button that opens the main screen.
 */
package jp.co.caldaza.superapp.ui.brand

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseActivity
import jp.co.caldaza.superapp.ui.MainActivity

class BrandActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The views below are looked up only after this layout is set.
        setContentView(R.layout.brand_activity)

        // テキスト設定
        findViewById<TextView>(R.id.description_text).setText(R.string.brand_description)
        // The click starts a fresh MainActivity intent without flags and does not finish this
        // activity.
        findViewById<Button>(R.id.back_button).setOnClickListener {
            val intent = Intent(
                this@BrandActivity, MainActivity::class.java
            )
            // ホーム画面へ遷移
            startActivity(intent)
        }
    }
}
