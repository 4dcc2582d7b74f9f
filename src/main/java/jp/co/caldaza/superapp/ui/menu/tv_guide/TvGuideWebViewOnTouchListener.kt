/*
 * Tracks a finger state from the touch actions it receives, then returns the fragment's inhibit
 * flag. The finger state never affects the return value.
 */
package jp.co.caldaza.superapp.ui.menu.tv_guide

import android.view.MotionEvent
import android.view.View

/**
 * WebViewのタッチリスナー
 */
class TvGuideWebViewOnTouchListener(var fragment: TvGuideFragment) : View.OnTouchListener {

    /* フィンガ状態 */
    private var fingerState: Gesture = Gesture.FINGER_RELEASED

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // A null event or any action other than down, up or move sets the state to
        // FINGER_UNDEFINED.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (fingerState == Gesture.FINGER_RELEASED) {
                    fingerState = Gesture.FINGER_TOUCHED
                } else {
                    fingerState = Gesture.FINGER_UNDEFINED
                }
            }
            MotionEvent.ACTION_UP -> {
                if (fingerState != Gesture.FINGER_DRAGGING) {
                    fingerState = Gesture.FINGER_RELEASED
                } else if (fingerState == Gesture.FINGER_DRAGGING) {
                    fingerState = Gesture.FINGER_RELEASED
                } else {
                    fingerState = Gesture.FINGER_UNDEFINED
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (fingerState == Gesture.FINGER_TOUCHED || fingerState == Gesture.FINGER_RELEASED) {
                    fingerState = Gesture.FINGER_DRAGGING
                } else {
                    fingerState = Gesture.FINGER_UNDEFINED
                }
            }
            else -> fingerState = Gesture.FINGER_UNDEFINED
        }

        // A true value consumes the event, so the WebView does not get it while inhibit is set.
        return fragment.inhibit
    }
}
