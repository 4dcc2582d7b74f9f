/*
 * On launch, a stored user key sends the app straight to LoginActivity with analytics collection
 * on, clearing the task; with no key it shows the intro screen with analytics off and clears all
 * cookies. The intro screen has an image carousel driven by swipes and a terms checkbox that gates
 * the login button. Every touch goes through gestureDetector first, and only onFling acts: it
 * flips the ViewFlipper and then syncs three indicator dots to the current child. The animations
 * and detector are set up only on the intro path.
 */
package jp.co.caldaza.superapp.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.ui.login.LoginActivity
import jp.co.caldaza.superapp.ui.login.LoginCaptionActivity
import jp.co.caldaza.superapp.ui.rules.RulesActivity
import jp.co.caldaza.superapp.utils.PrefsUtils
import jp.co.caldaza.superapp.utils.UiUtils

import kotlin.math.abs

class MainActivity : BaseActivity(), GestureDetector.OnGestureListener {

    private lateinit var webView: WebView
    private lateinit var viewFlipper: ViewFlipper
    private lateinit var gestureDetector: GestureDetector
    private lateinit var slideInFromLeft: Animation
    private lateinit var slideInFromRight: Animation
    private lateinit var slideOutToLeft: Animation
    private lateinit var slideOutToRight: Animation

    companion object {
        /**
         * Builds an intent for this screen. As a side effect it clears the shared user's ninkaCode
         * and sets the extra to false. The default flags start a fresh task with no back stack.
         */
        fun intent(
            context: Context, flags: Int = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        ): Intent
        {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(User.HAS_NINKA_CODE_KEY, false)
            User.instance.ninkaCode = ""
            intent.addFlags(flags)
            return intent
        }

        /**
         * Extra key that MainWebViewClient uses to pass the authorization URL to Login9Activity.
         */
        const val KEY_URL = "url"

        const val UTF8 = "utf-8"
        const val JS_EXT_PREFIX = "SuperApp"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so that it applies to the window being
        // created.
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)

        Thread.sleep(1000)
        ActionLogManager.addNotLoginUserInfoLog(this)

        //ユーザーキー取得済の場合
        if (User.instance.key.isNotEmpty()) {
            //Firebaseの操作ログ取得機能ON
            firebaseAnalytics.setAnalyticsCollectionEnabled(true)
            //ログイン画面に遷移する
            val login = Intent(this, LoginActivity::class.java)
            // Same reset as intent(): there is no ninka code yet, so the flag is false and the
            // stored code is cleared.
            login.putExtra(User.HAS_NINKA_CODE_KEY, false)
            User.instance.ninkaCode = ""
            // Clearing the task means Back from the login screen cannot return to this screen.
            login.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(login)
            // Returning skips all setup below, so the flipper, animations and detector stay unset
            // on this path.
            return
        } else {
            setContentView(R.layout.main_activity)
            //Firebaseの操作ログ取得機能OFF
            firebaseAnalytics.setAnalyticsCollectionEnabled(false)
        }
        // clean cookies
        CookieManager.getInstance().removeAllCookies(null)
        // removeAllCookies runs asynchronously; flush persists the cookie store to disk.
        CookieManager.getInstance().flush()

        // 画像スライド周り
        viewFlipper = findViewById(R.id.description_image)
        slideInFromLeft = AnimationUtils.loadAnimation(this, R.anim.move_in_left)
        slideInFromRight = AnimationUtils.loadAnimation(this, R.anim.move_in_right)
        slideOutToLeft = AnimationUtils.loadAnimation(this, R.anim.move_out_left)
        slideOutToRight = AnimationUtils.loadAnimation(this, R.anim.move_out_right)
        gestureDetector = GestureDetector(this, this)

        val selector1 = findViewById<ImageView>(R.id.selector1)
        // Marks the first dot as current before any fling has happened.
        selector1.isSelected = true

        val checkBox = findViewById<Button>(R.id.rule_checkbox)
        val loginButton = findViewById<Button>(R.id.login_button)
        // The checkbox's selected state is the agreement to the rules. Each tap flips it, stores
        // it in prefs, and enables the login button only while it is selected.
        checkBox.setOnClickListener {
            if (checkBox.isSelected) {
                PrefsUtils.save(this, R.string.prefs_value_rule_yes_key, false)
                checkBox.isSelected = false
                loginButton.isSelected = false
                loginButton.isEnabled = false
            } else {
                PrefsUtils.save(this, R.string.prefs_value_rule_yes_key, true)
                checkBox.isSelected = true
                loginButton.isSelected = true
                loginButton.isEnabled = true
            }
        }

        val detail = findViewById<TextView>(R.id.detail)
        detail.apply {
            text = UiUtils.fromHtml(getString(R.string.main_rule_detail))
            isClickable = true
            setOnClickListener {
                val intent = Intent(this@MainActivity, RulesActivity::class.java)
                startActivity(intent)
            }
        }

        loginButton.setOnClickListener {
            val intent = Intent(this@MainActivity, LoginCaptionActivity::class.java)
            startActivity(intent)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The detector sees every event first. When it reports the event as handled, for example
        // the end of a fling, normal dispatch to child views is skipped.
        return gestureDetector.onTouchEvent(event) || super.dispatchTouchEvent(event)
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Without the down event there is no travel to measure, so the fling is not handled.
        if (e1 == null) return false
        val difX = abs(e1.x - e2.x)
        val difY = abs(e1.y - e2.y)

        // A swipe counts as horizontal only with under 100 px of vertical drift and over 20 px of
        // sideways travel. For example, 150 px across with 40 px down flips the image, but 120 px
        // down does not.
        if (difY < 100 && difX > 20) {
            // A negative velocity means a leftward swipe, so the next image slides in from the
            // right.
            if (velocityX < 0) {
                viewFlipper.inAnimation = slideInFromRight
                viewFlipper.outAnimation = slideOutToLeft
                viewFlipper.showNext()
            } else {
                viewFlipper.inAnimation = slideInFromLeft
                viewFlipper.outAnimation = slideOutToRight
                viewFlipper.showPrevious()
            }
        }

        val selector1 = findViewById<ImageView>(R.id.selector1)
        val selector2 = findViewById<ImageView>(R.id.selector2)
        val selector3 = findViewById<ImageView>(R.id.selector3)

        // The dots are resynced even when no flip happened. A child without one of these ids
        // leaves them unchanged.
        val current = viewFlipper.currentView
        when (current.id)
        {
            R.id.first_image -> {
                selector1.isSelected = true
                selector2.isSelected = false
                selector3.isSelected = false
            }
            R.id.second_image -> {
                selector1.isSelected = false
                selector2.isSelected = true
                selector3.isSelected = false
            }
            R.id.third_image -> {
                selector1.isSelected = false
                selector2.isSelected = false
                selector3.isSelected = true
            }
        }

        // Returns true even when nothing flipped, so the detector reports every fling as consumed.
        return true
    }

    override fun onDown(e: MotionEvent): Boolean {
        // Returning false for down leaves that event to normal dispatch, so buttons still receive
        // their presses.
        return false
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }
}
