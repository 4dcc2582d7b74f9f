/*
 * Custom menu button showing a title, a description and four logos, filled from XML attributes and
 * later replaceable by bitmap. setOnClickListener only stores the listener. dispatchTouchEvent
 * keeps its own pressed state: it is set on down and cleared on cancel or on a move out of bounds,
 * and the click is posted on an up inside the bounds while still pressed.
 */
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

/**
 * メインメニューのお勧めアプリカスタムビュー
 */
class MenuAppListButton(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {
    /**
     * Stored rather than passed to super, so a click fires only from the bounds check in
     * dispatchTouchEvent. The view is made clickable so that it keeps the gesture after the down.
     */
    private var listener: OnClickListener? = null

    /**
     * 初期処理
     */
    init {
        // レイアウト設定
        inflate(context, R.layout.custom_menu_app_list_button, this)

        // 初期設定
        val attributes = context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.MenuAppListButton,
            0, 0
        )
        // The finally block recycles the attributes even if a lookup below throws, for example
        // when an id is missing from the inflated layout.
        try {
            // タイトル文言
            setText(R.id.title, attributes.getString(R.styleable.MenuAppListButton_menuLabel))
            // 説明文
            setText(R.id.description, attributes.getString(R.styleable.MenuAppListButton_description))
            // アイコン
            setImage(R.id.image1, attributes.getDrawable(R.styleable.MenuAppListButton_menuLogo1))
            setImage(R.id.image2, attributes.getDrawable(R.styleable.MenuAppListButton_menuLogo2))
            setImage(R.id.image3, attributes.getDrawable(R.styleable.MenuAppListButton_menuLogo3))
            setImage(R.id.image4, attributes.getDrawable(R.styleable.MenuAppListButton_menuLogo4))

            invalidate()
            requestLayout()
        } finally {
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

    /** アイコン */
    fun setImageBitmap(image1: Bitmap?, image2: Bitmap?, image3: Bitmap?, image4: Bitmap?) {
        // A null argument skips its slot, so setImageBitmap(a, null, null, null) replaces only
        // image1 and keeps the other three images.
        setImageBitmap(R.id.image1, image1)
        setImageBitmap(R.id.image2, image2)
        setImageBitmap(R.id.image3, image3)
        setImageBitmap(R.id.image4, image4)
    }

    private fun setImageBitmap(id: Int, image: Bitmap?) {
        image?.let {
            val imageView: ImageView = findViewById(id)
            imageView.setImageBitmap(it)
        }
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
        // Runs for every event reaching this view before the children see it, so the pressed state
        // updates even when a child handles the touch.
        when (event.action) {
            // Viewを押した時
            MotionEvent.ACTION_DOWN -> setPressed(true)
            // Viewが押されたままの時
            MotionEvent.ACTION_MOVE -> {
                // Viewからはみ出していたら解除
                if (!Rect(left, top, right, bottom).contains((left + event.x).toInt(), (top + event.y).toInt())) {
                    // Pressed is not set again when the finger comes back, so a gesture that
                    // leaves and reenters the bounds ends without a click.
                    setPressed(false)
                }
            }
            // Bounds are in parent coordinates, so the view-relative event.x is offset by left:
            // with left 100, right 300 and event.x 250, the point is 350, which is outside, and no
            // click is posted.
            MotionEvent.ACTION_UP -> {
                // 押下、かつViewがクリックされた時
                if (isPressed && listener != null && Rect(left, top, right, bottom).contains((left + event.x).toInt(), (top + event.y).toInt())) {
                    // クリックリスナーのUI処理を実行
                    post {
                        // Runs after the current dispatch; a listener cleared before then drops
                        // the click.
                        listener?.onClick(this)
                    }
                }
                setPressed(false)
            }
            // Viewの親にスクロールされる時
            MotionEvent.ACTION_CANCEL -> setPressed(false)
        }
        // Children and onTouchEvent still get the event, and the result decides whether later
        // events of the gesture arrive.
        return super.dispatchTouchEvent(event)
    }
}
