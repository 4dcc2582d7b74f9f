/*
 * Supplies images to Html.fromHtml. It builds a full image URL from the API base string and the
 * img source, then downloads the image through the fragment's view model. Each result is appended
 * to viewModel.bitmaps in request order, and TinyDocFragment later reads that list by position.
 */
package jp.co.caldaza.superapp.ui.tinydoc

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html

import jp.co.caldaza.superapp.R

class ImageGetterImpl(val fragment: TinyDocFragment) : Html.ImageGetter {
    private val context: Context = fragment.requireContext()
    private val viewModel: TinyDocViewModel? = fragment.viewModel
    /**
     * Matches a trailing "/resource" plus any slashes, so that suffix is cut from the base before
     * source is appended.
     */
    private val rx = "/resource/*$".toRegex()

    override fun getDrawable(source: String?): Drawable {
        val bitmap = viewModel?.getImage(
            rx.replace(context.getString(R.string.super_api_url), "") + source
        )
        // A failed download is still added as null, which keeps positions aligned with image rows.
        viewModel?.bitmaps?.add(bitmap)
        return BitmapDrawable(context.resources, bitmap)
    }
}
