/*
 * Converts HTML strings into styled text, converts between dp and px using the display density,
 * and adds fixed-height spacer views. setTextViewHTML parses with fromHtml, then makeLinkClickable
 * swaps each URLSpan for a ClickableSpan that passes the span's url to the caller's callback. The
 * spacer methods append an empty LinearLayout to the given parent.
 */
package jp.co.caldaza.superapp.utils

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.caldaza.superapp.R

class UiUtils {

    companion object {

        fun fromHtml(html: String?): Spanned {
            // On API 24 and above the legacy mode gives the same output as the one-argument call
            // used on older versions.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(html)
            }
        }

        fun setTextViewHTML(text: TextView, html: String?, onLinkClick: (String) -> Unit) {
            val sequence = fromHtml(html)
            // The parsed Spanned cannot be changed, so it is copied into a builder whose spans can
            // be replaced.
            val strBuilder = SpannableStringBuilder(sequence)
            val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
            urls.let {
                for (span in it) {
                    // getSpans returns an array, so removing spans from the builder inside the
                    // loop does not change what the loop goes over.
                    makeLinkClickable(strBuilder, span, onLinkClick)
                }
            }
            // The ClickableSpans receive taps only if the TextView has a movement method such as
            // LinkMovementMethod, and this method does not set one.
            text.text = strBuilder
        }

        fun makeLinkClickable(
            strBuilder: SpannableStringBuilder,
            span: URLSpan,
            onLinkClick: (String) -> Unit
        ) {
            val start = strBuilder.getSpanStart(span)
            val end = strBuilder.getSpanEnd(span)
            val flags = strBuilder.getSpanFlags(span)
            val clickable = object : ClickableSpan() {
                override fun onClick(view: View) {
                    onLinkClick.invoke(span.url)
                }
            }
            // The new span reuses the old start, end and flags so it covers exactly the same text.
            // Removing the URLSpan afterwards means a tap runs only the callback and not the
            // URLSpan's own click action.
            strBuilder.setSpan(clickable, start, end, flags)
            strBuilder.removeSpan(span)
        }

        /**
         * For example, 16dp at density 2.0 gives 32px.
         */
        fun convertDp2Px(dp: Float, context: Context): Float {
            val metrics = context.resources.displayMetrics
            return dp * metrics.density
        }

        /**
         * Int divided by the Float density gives a Float; for example, 48px at density 3.0 gives
         * 16dp.
         */
        fun convertPx2Dp(px: Int, context: Context): Float {
            val metrics = context.resources.displayMetrics
            return px / metrics.density
        }

        fun paddingNavigationBar(context: Context, parentLayout: ViewGroup) {
            val res = context.resources
            // getDimension returns pixels as a Float, and toInt below drops the fraction, so
            // 20.7px becomes a 20px spacer.
            val height = res.getDimension(R.dimen.navigation_bar_padding)
            val layout = LinearLayout(context)
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height.toInt()
            )
            layout.layoutParams = lp
            // addView appends at the end of the parent, so the spacer lands after any existing
            // children, and each call adds one more spacer.
            parentLayout.addView(layout)
        }

        fun paddingSearchNavigationBar(context: Context, parentLayout: ViewGroup) {
            val res = context.resources
            // Works the same way as paddingNavigationBar, but its height comes from a different
            // dimension resource.
            val height = res.getDimension(R.dimen.trouble_navigation_bar_padding)
            val layout = LinearLayout(context)
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height.toInt()
            )
            layout.layoutParams = lp
            parentLayout.addView(layout)
        }
    }
}
