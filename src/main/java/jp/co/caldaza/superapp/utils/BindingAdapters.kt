/*
 * Data-binding adapters that load an image URL into an ImageView through Picasso, either plain or
 * with a RoundedTransformation applied, and that show the bundled zaq drawable when the bound URL
 * is null.
 */
package jp.co.caldaza.superapp.utils

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.squareup.picasso.Picasso
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.menu.tv_list.RoundedTransformation

@Suppress("unused")
object BindingAdapters {

    @BindingAdapter("imageURL")
    @JvmStatic
    fun imageURL(imageView: ImageView, url: String?) {
        when {
            url != null -> {
                Picasso.with(imageView.context).load(url).into(imageView)
            }
            else -> {
                imageView.setImageResource(R.drawable.zaq)
            }
        }
    }

    @BindingAdapter("imageURLforRadius")
    @JvmStatic
    fun imageURLforRadius(imageView: ImageView, url: String?) {
        when {
            url != null -> {
                val transformation = RoundedTransformation(8, 0)
                Picasso.with(imageView.context)
                    .load(url)
                    .transform(transformation)
                    .into(imageView)
            }
            else -> {
                imageView.setImageResource(R.drawable.zaq)
            }
        }
    }

}
