/*
 * Runs every touch on the search-result WebView through a small gesture state machine and returns
 * the fragment's inhibit flag, so touches are consumed while a guide page is inhibited.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import android.view.MotionEvent
import android.view.View

import jp.co.caldaza.superapp.ui.menu.tv_guide.Gesture

/**
 * WebView版の番組表表示のタッチイベントリスナークラス
 *
 * @param fragment TvListSearchResultFragment 検索結果fragment
 */
class TvListSearchResultWebViewOnTouchListener(var fragment: TvListSearchResultFragment) : View.OnTouchListener
{
    // Kept across calls; for example DOWN, MOVE, UP gives TOUCHED, DRAGGING, RELEASED.
    private var fingerState = Gesture.FINGER_RELEASED

    /**
     * 画面へのタッチ処理
     *
     * @param v View? ビュー
     * @param event MotionEvent? イベント
     * @return Boolean 操作禁止処理
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        // A null event or any other action, such as ACTION_CANCEL, sets UNDEFINED.
        when(event?.action) {
            MotionEvent.ACTION_DOWN-> {
               // A second DOWN with no UP in between yields UNDEFINED.
               fingerState = when(fingerState) {
                   Gesture.FINGER_RELEASED -> Gesture.FINGER_TOUCHED
                   else-> Gesture.FINGER_UNDEFINED
               }
            }
            MotionEvent.ACTION_UP-> {
                // Both conditions give RELEASED, so UP always resets the state.
                fingerState = when {
                    fingerState != Gesture.FINGER_DRAGGING-> Gesture.FINGER_RELEASED
                    fingerState == Gesture.FINGER_DRAGGING-> Gesture.FINGER_RELEASED
                    else-> Gesture.FINGER_UNDEFINED
                }
            }
            MotionEvent.ACTION_MOVE-> {
                // From UNDEFINED, a MOVE stays UNDEFINED until the next UP.
                fingerState = when(fingerState) {
                    Gesture.FINGER_TOUCHED-> Gesture.FINGER_DRAGGING
                    Gesture.FINGER_RELEASED-> Gesture.FINGER_DRAGGING
                    Gesture.FINGER_DRAGGING-> Gesture.FINGER_DRAGGING
                    else-> Gesture.FINGER_UNDEFINED
                }
            }
            else-> fingerState = Gesture.FINGER_UNDEFINED
        }

        // Returning true consumes the event, so the WebView does not handle it.
        return fragment.inhibit
    }
}
