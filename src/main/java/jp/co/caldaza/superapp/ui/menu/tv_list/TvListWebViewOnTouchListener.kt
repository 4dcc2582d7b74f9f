/*
 * Tracks a finger gesture state across touch events on the WebView. It returns the fragment's
 * inhibit flag: true consumes the event so the view's own touch handling does not run, and false
 * lets it run.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import android.view.MotionEvent
import android.view.View
import jp.co.caldaza.superapp.ui.menu.tv_guide.Gesture

class TvListWebViewOnTouchListener(var fragment: ProgramDetailFragment) : View.OnTouchListener {
    /**
     * Starts as released, so the first ACTION_DOWN moves it to touched.
     */
    private var fingerState: Gesture = Gesture.FINGER_RELEASED

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val action = event?.action

        // ジェスチャ状態の追跡
        when (action) {
            // A down from released becomes touched; a down in any other state becomes undefined.
            MotionEvent.ACTION_DOWN -> when (fingerState) {
                Gesture.FINGER_RELEASED -> {
                    fingerState = Gesture.FINGER_TOUCHED
                }

                else -> {
                    fingerState = Gesture.FINGER_UNDEFINED
                }
            }

            MotionEvent.ACTION_UP -> {
                // Both reachable branches give released, so every ACTION_UP resets the state.
                fingerState =
                    if (fingerState != Gesture.FINGER_DRAGGING) {
                        Gesture.FINGER_RELEASED
                    } else if (fingerState == Gesture.FINGER_DRAGGING) {
                        Gesture.FINGER_RELEASED
                    } else {
                        Gesture.FINGER_UNDEFINED
                    }
            }

            MotionEvent.ACTION_MOVE -> {
                // A move from touched or released becomes dragging; a move while already dragging
                // or undefined becomes undefined.
                fingerState = if (fingerState == Gesture.FINGER_TOUCHED || fingerState == Gesture.FINGER_RELEASED) {
                    Gesture.FINGER_DRAGGING
                } else {
                    Gesture.FINGER_UNDEFINED
                }
            }
            else -> fingerState = Gesture.FINGER_UNDEFINED
        }
        // The result comes only from fragment.inhibit; fingerState does not affect it.
        return fragment.inhibit
    }
}
