package jp.co.caldaza.superapp.ui.top

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout

class TopViewGroup(context: Context) : FrameLayout(context) {

    private val motionEventListener: MutableMap<String, MotionEventListener> = mutableMapOf()

    companion object {
        // Points at the most recently constructed view, until it leaves its window.
        var instance: TopViewGroup? = null
    }

    init {
        instance = this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The closed screen's view is let go; a newer view set meanwhile stays.
        if (instance === this) instance = null
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is offered to listeners; returning true takes the whole gesture away
        // from the child views.
        if (ev.actionMasked != MotionEvent.ACTION_DOWN) return false

        // Listeners are asked in insertion order, stopping at the first that returns true.
        motionEventListener.entries.forEach { data ->
            val ret = data.value.handleActionDown(ev)
            if (ret) {
                return ret
            }
        }

        return false
    }

    /**
     * 画面状態チェックリスナー登録
     */
    fun installListener(key: String, listener: MotionEventListener) {
        // Installing with an existing key replaces the earlier listener.
        motionEventListener[key] = listener
    }

    /**
     * 画面状態チェックリスナー解除
     */
    fun uninstallListener(key: String) {
        if (!motionEventListener.containsKey(key)) {
            return
        }

        motionEventListener.remove(key)
    }

}
