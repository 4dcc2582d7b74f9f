package jp.co.caldaza.superapp.ui.top

import android.view.MotionEvent

/**
 * TopViewGroupに登録し、画面全体のタッチダウンを受け取るリスナー
 */
interface MotionEventListener {
    /**
     * Returns true to take the whole gesture away from the child views.
     */
    fun handleActionDown(ev: MotionEvent): Boolean
}
