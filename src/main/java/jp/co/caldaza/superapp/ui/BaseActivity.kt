/*
 * Gives activities a shared base that records screen views and can overlay a loading spinner.
 * onCreate obtains the FirebaseAnalytics instance that sendScreenViewEvent later uses, so
 * fragments may report only after the activity is created. onResume logs the concrete activity's
 * class name. showProgressBar builds a full-screen overlay holding a 200x200 centered spinner on
 * its first call and attaches it to the layout; later calls only make it clickable and visible
 * again, and hideProgressBar hides it on the UI thread.
 */
package jp.co.caldaza.superapp.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.google.firebase.analytics.FirebaseAnalytics

import jp.co.caldaza.superapp.R

abstract class BaseActivity : AppCompatActivity() {
    private var parent: FrameLayout? = null
    private var progressBar: ProgressBar? = null

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var firebaseAnalytics: FirebaseAnalytics;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun onResume() {
        super.onResume()

        // this::class is the runtime subclass, so each concrete activity is logged under its own
        // name.
        ActionLogManager.addScreenLog(this, this::class.java.simpleName)
    }

    fun sendScreenViewEvent(fragment: Fragment) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, fragment::class.java.simpleName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, fragment::class.java.simpleName)
        }
        this.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    fun showProgressBar() {
        // A non-null progressBar means the overlay is already attached, so it is never added to
        // the layout twice.
        if (progressBar == null) {
            parent = FrameLayout(this)
            progressBar = ProgressBar(this)

            val parentParam: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val progressParam: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                200,
                200,
                Gravity.CENTER
            )

            parent?.layoutParams = parentParam
            progressBar?.layoutParams = progressParam
            parent?.addView(progressBar)
            // Raises the overlay above sibling views so it draws over the screen content.
            parent?.translationZ = 100F

            val container: View? = findViewById(R.id.container)

            // A FrameLayout with id container is preferred; otherwise the view with id top must be
            // a ConstraintLayout, or the cast throws.
            if (container != null && container is FrameLayout) {
                container.addView(parent)
            } else {
                val top: View = findViewById(R.id.top)
                (top as ConstraintLayout).addView(parent)
            }
        }
        // A clickable overlay consumes touches so views underneath cannot be tapped while loading.
        parent?.isClickable = true
        parent?.requestFocus()
        progressBar?.visibility = View.VISIBLE
    }

    fun hideProgressBar() {
        if (progressBar != null) {
            // Posting to the UI thread lets background callbacks call this; the spinner becomes
            // GONE and the overlay stops taking clicks.
            runOnUiThread {
                parent?.isClickable = false
                parent?.requestFocus()
                progressBar!!.visibility = View.GONE
            }
        }
    }
}
