/*
 * Shows a dialog with one button per RemoconInfo taken from the fragment arguments, placed inside
 * a ConstraintLayout and arranged by a Flow helper. Each button's icon is downloaded with Picasso
 * on a background coroutine, scaled, and attached on the main thread. The caller must assign
 * listener before any button is tapped; a tap passes the button to it and dismisses the dialog.
 */
package jp.co.caldaza.superapp.ui.menu.support.tab

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.DialogFragment

import com.squareup.picasso.Picasso

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.models.RemoconInfo
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.utils.UiUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * リモコン選択ボックスダイアログ
 */
class SelectRemoconDialogFragment : DialogFragment() {

    companion object {
        const val TAG: String = "SelectRemoconDialog"
        const val KEY_REMOCON_LIST = "KEY_REMOCON_LIST"

        fun newInstance(remoconList: Array<RemoconInfo>): SelectRemoconDialogFragment {

            val fragment = SelectRemoconDialogFragment()
            // The array is stored in the arguments Bundle so the framework can rebuild the dialog
            // with the same list.
            val args = Bundle().apply { putSerializable(KEY_REMOCON_LIST, remoconList) }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreateDialog before any button is built, because createRemoconButton reads its
     * error handler.
     */
    private lateinit var activityCommon: ActivityCommon

    /**
     * Left uninitialised until the caller sets it; a tap before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: View.OnClickListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activityCommon = ActivityCommon(context)
        val dialog = Dialog(requireContext(), R.style.TransparentDialogTheme).apply {
            setContentView(R.layout.select_remocon_dialog_fragment)
        }

        /*
         * ダイアログ引数をRemoconInfoの配列に変換
         */
        val remoconInfos = arguments?.getSerializable(KEY_REMOCON_LIST) as Array<RemoconInfo>

        val remoconList = dialog.findViewById<ConstraintLayout>(R.id.remoconLayout)
        val flow = dialog.findViewById<Flow>(R.id.flowLayout)

        // ids keeps the order of remoconInfos, so Flow lays the buttons out in list order; an
        // empty array yields no buttons.
        val ids = IntArray(remoconInfos.size)
        var i = 0
        for (remoconInfo in remoconInfos) {
            val id = createRemoconButton(remoconList, remoconInfo)
            ids[i] = id
            i++
        }
        // Flow positions only the referenced views, and each button has already been added to
        // remoconList by this point.
        flow.referencedIds = ids

        return dialog
    }

    fun createRemoconButton(parentView: ConstraintLayout, remoconInfo: RemoconInfo): Int {
        val remoconButton = AppCompatButton(requireContext()).apply {
            id = View.generateViewId()
            text = remoconInfo.name
            val width = UiUtils.convertDp2Px(150f, requireContext()).toInt()
            layoutParams = ConstraintLayout.LayoutParams(width, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                resources.getDimension(R.dimen.button_shadow).toInt().let {
                    setMargins(it, it, it, it)
                }
            }
            TextViewCompat.setTextAppearance(this, R.style.TextStyleSmallB)
            includeFontPadding = false
            setSingleLine(false)
            elevation = resources.getDimension(R.dimen.button_shadow)
            // Clearing the animator stops the default press animation from changing the elevation
            // set above.
            stateListAnimator = null
            setBackgroundResource(R.drawable.menu_recommend_button)
            compoundDrawablePadding = UiUtils.convertDp2Px(8f, requireContext()).toInt()
        }

        // Picasso's get() blocks, so the download runs off the main thread, and any failure goes
        // to errHandlerIgnore.
        GlobalScope.launch(activityCommon.errHandlerIgnore) {
            val image =
                Picasso.with(requireContext()).load(remoconInfo.imageUrl).get()
            val iconHeight = UiUtils.convertDp2Px(210f, requireContext()).toInt()
            // The height is fixed at 210dp and the width keeps the aspect ratio: a 420x630 image
            // gives rate 0.333, so the icon is 140dp by 210dp.
            val rate = 210f / image.height
            val iconWidth = UiUtils.convertDp2Px(rate * image.width, requireContext()).toInt()
            val scaleImage = Bitmap.createScaledBitmap(image, iconWidth, iconHeight, true)
            val scaleImageDrawable = BitmapDrawable(resources, scaleImage)
            // The view is only touched on the main thread, so the drawable is set from a Main
            // coroutine.
            GlobalScope.launch(Dispatchers.Main + ActivityCommon(requireContext()).errHandlerIgnore) {
                remoconButton.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    scaleImageDrawable,
                    null,
                    null
                )
            }
        }
        remoconButton.setOnClickListener {
            listener.onClick(remoconButton)
            this.dismiss()
        }
        parentView.addView(remoconButton)
        // The generated id is what onCreateDialog gives to the Flow.
        return remoconButton.id
    }
}
