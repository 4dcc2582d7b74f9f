package jp.co.caldaza.superapp.ui.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.models.AppData

/**
 * メインメニューのお勧めアプリカスタムビュー
 */
class MenuAppButton(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {
    /**
     * Kept here instead of being passed to super, so clicks are raised only by the hit test in
     * dispatchTouchEvent. The view is made clickable so that it keeps the gesture after the down.
     */
    private var listener: OnClickListener? = null
    /**
     * アプリデータ情報
     */
    var appData: AppData? = null

    /**
     * 初期処理
     */
    init {
        // レイアウト設定
        inflate(context, R.layout.custom_menu_app_button, this)

        // 初期設定
        val attributes = context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.MenuAppButton,
            0, 0
        )
        try {
            // タイトル文言
            setText(R.id.title, attributes.getString(R.styleable.MenuAppButton_menuLabel))
            // 説明文
            setText(R.id.description, attributes.getString(R.styleable.MenuAppButton_description))
            // アイコン
            setImage(R.id.image, attributes.getDrawable(R.styleable.MenuAppButton_appIcon))
            invalidate()
            requestLayout()
        } finally {
            // Recycled in finally so the TypedArray is returned even if a setter throws.
            attributes.recycle()
        }
    }

    /**
     * 文言設定
     */
    fun setText(
        id: Int,
        text: String?) {
        val textView: TextView = findViewById(id)
        textView.text = text
    }

    /**
     * 画像設定
     */
    fun setImage(
        id: Int,
        image: Drawable?) {
        val imageView: ImageView = findViewById(id)
        imageView.setImageDrawable(image)
    }

    /** タイトル */
    fun setTitle(text: String?) {
        val textView: TextView = findViewById(R.id.title)
        textView.text = text
    }

    /** 説明文 */
    fun setDescription(description: String) {
        val textView: TextView = findViewById(R.id.description)
        textView.text = description
    }

    /** アイコン */
    fun setImageBitmap(image: Bitmap) {
        val imageView: ImageView = findViewById(R.id.image)
        imageView.setImageBitmap(image)
    }

    /**
     * Listener登録
     */
    override fun setOnClickListener(l: OnClickListener?) {
        listener = l
        isClickable = true
    }

    /**
     * タッチイベント実装用
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // event.x and y are relative to this view; adding left and top moves them into parent
        // coordinates to test against the view's bounds. For example, left 100 and x 20 give 120.
        when (event.action) {
            // Viewを押した時
            MotionEvent.ACTION_DOWN -> setPressed(true)
            // Viewが押されたままの時
            MotionEvent.ACTION_MOVE -> {
                // Viewからはみ出していたら解除
                if (!Rect(left, top, right, bottom).contains((left + event.x).toInt(), (top + event.y).toInt())) {
                    setPressed(false)
                }
            }
            MotionEvent.ACTION_UP -> {
                // 押下、かつViewがクリックされた時
                if (isPressed && listener != null && Rect(left, top, right, bottom).contains((left + event.x).toInt(), (top + event.y).toInt())) {
                    // クリックリスナーのUI処理を実行
                    post {
                        // Posted so the click runs after this touch dispatch ends; if the listener
                        // was cleared meanwhile, the click is dropped.
                        listener?.onClick(this)
                    }
                }
                setPressed(false)
            }
            // Viewの親にスクロールされる時
            MotionEvent.ACTION_CANCEL -> setPressed(false)
        }
        // Every event still goes to super, so children keep their own touch handling and super's
        // result is returned.
        return super.dispatchTouchEvent(event)
    }
}
