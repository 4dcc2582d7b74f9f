/*
 * Launches MainActivity under Robolectric with native graphics, walks its view tree to print the
 * visible texts, and draws the decor view into a PNG. It then checks three things: the window
 * theme, a Timber line reaching debug.log, and the consent checkbox enabling the login button. The
 * two private helpers only gather output and run before any assertion, so the texts and screenshot
 * are produced even when a check fails.
 */
package jp.co.caldaza.superapp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import jp.co.caldaza.superapp.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import timber.log.Timber
import java.io.File

/**
 * J1 and J2: the app starts from its launcher activity. Also the README's start command: it prints
 * the screen's texts and saves a screenshot to target/screenshots/MainActivity.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun launcherOpensWithThemeLogFileAndConsent() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the work posted to the main thread, so layout is done before the texts are
        // collected and the view is drawn.
        ShadowLooper.idleMainLooper()

        val texts = mutableListOf<String>()
        collectTexts(activity.window.decorView, texts)
        println("== MainActivity texts ==")
        texts.forEach { println(it) }
        screenshot(activity.window.decorView, "MainActivity")

        // windowNoTitle is resolved against the activity's theme; getBoolean falls back to false,
        // so the check fails unless the theme sets it.
        val typed = activity.obtainStyledAttributes(intArrayOf(android.R.attr.windowNoTitle))
        assertTrue(typed.getBoolean(0, false))
        typed.recycle()

        Timber.i("app start")
        // The line was logged just before, so finding it in debug.log under filesDir shows that
        // the logging tree writes to that file during this run.
        val log = File(activity.filesDir, "debug.log")
        assertTrue(log.exists() && log.readText().contains("app start"))

        val login = activity.findViewById<Button>(R.id.login_button)
        // The button starts disabled and a single click on the rule checkbox must enable it.
        assertFalse(login.isEnabled)
        activity.findViewById<CheckBox>(R.id.rule_checkbox).performClick()
        assertTrue(login.isEnabled)
    }

    private fun collectTexts(view: View, out: MutableList<String>) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }

    private fun screenshot(view: View, name: String) {
        // coerceAtLeast(1) keeps createBitmap from getting a zero size, which a view that was
        // never laid out would report.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative, so it resolves against the working directory of the test process.
        val dir = File("target/screenshots").apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
