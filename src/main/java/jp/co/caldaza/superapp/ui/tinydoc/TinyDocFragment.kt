/*
 * Loads tiny documents from the API and lays them out as rows in the activity's linear layout.
 * retrieve fetches one document and runs each HTML paragraph through Html.fromHtml only so that
 * ImageGetterImpl downloads its images into viewModel.bitmaps; the parsed text is thrown away.
 * updateContent then inflates section, subsection, paragraph and image rows and fills them, taking
 * bitmaps from that list by position. Bitmaps are matched to image rows only by order, so
 * viewModel must be set before retrieve runs. Documents must also reach updateContent in the same
 * order they were retrieved.
 */
package jp.co.caldaza.superapp.ui.tinydoc

import android.graphics.Bitmap
import android.os.Build
import android.text.Html
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.api.apis.SuperAppApi
import jp.co.caldaza.superapp.api.infrastructure.SuperApiException
import jp.co.caldaza.superapp.models.TinyDoc
import jp.co.caldaza.superapp.ui.BaseActivity
import jp.co.caldaza.superapp.ui.BaseFragment

import timber.log.Timber

@Suppress("unused")
open class TinyDocFragment : BaseFragment() {
    var viewModel: TinyDocViewModel? = null

    /**
     * hideProgressBar is posted with runOnUiThread because this suspend function may run off the
     * main thread.
     */
    suspend fun retrieve(document: String): Array<TinyDoc>? {
        val response = SuperAppApi(requireContext()).getTinyDocById(document)
        val activity = requireActivity()
        // A resultFlag of 0 is treated as success and returns the list unchanged.
        return if (response.resultFlag == 0) {
            val imageGetter = ImageGetterImpl(this)
            response.tinyDocList.forEach { tinyDoc ->
                if (tinyDoc.ctype == "text/html") {
                    // The result is discarded, because the call is made only so the image getter
                    // fetches each img. Below API N the older overload without flags is used.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                        Html.fromHtml(tinyDoc.paragraph, imageGetter, null)
                    else
                        Html.fromHtml(tinyDoc.paragraph, Html.FROM_HTML_MODE_LEGACY, imageGetter, null)
                }
            }
            response.tinyDocList
        } else if (response.resultFlag != 0) {
            if (activity is BaseActivity) {
                activity.runOnUiThread {
                    activity.hideProgressBar()
                }
            }
            // The progress bar is hidden before the throw, so the caller only needs to catch
            // SuperApiException.
            throw SuperApiException(response.errorInfo)
        } else {
            Timber.d(activity.getString(R.string.something_is_wrong))
            if (activity is BaseActivity) {
                activity.runOnUiThread {
                    activity.hideProgressBar()
                }
            }
            null
        }

    }

    /**
     * Pass one inflates and appends every row to linear. Pass two fills those rows, reading
     * children from ofs onward. The return value is the index after the last filled child. A null
     * document or negative ofs returns 0, as does a document that arrives after the screen was left.
     */
    fun updateContent(docs: Array<TinyDoc>?, ofs: Int): Int {
        if (docs == null || ofs < 0 || !isAdded)
            return 0
        var offset = ofs
        val activity = requireActivity()
        (activity as? BaseActivity)?.hideProgressBar()

        val inflater = activity.layoutInflater
        val linear = activity.findViewById<LinearLayout>(R.id.linearLayout)

        // s and ss hold the previous section and subsection. A change of section clears ss, so the
        // first subsection under each section gets its own header row.
        var s = ""
        var ss = ""
        for (doc in docs) {
            if (doc.section != s) {
                inflater.inflate(R.layout.tiny_doc_section, linear)
                s = doc.section!!;
                ss = ""
            }
            if (doc.subsection != ss) {
                inflater.inflate(R.layout.tiny_doc_subsection, linear)
                ss = doc.subsection!!
            }
            // text/html documents get an image row, and every other ctype gets a paragraph row.
            // Example: (A,a,text), (A,a,html), (A,b,text) produce section A, subsection a,
            // paragraph, image, subsection b, paragraph, which is six children.
            if (doc.ctype != "text/html") {
                inflater.inflate(R.layout.tiny_doc_paragraph, linear)
            } else {
                inflater.inflate(R.layout.tiny_doc_image, linear)
            }
        }

        // The trackers are reset so this pass repeats pass one's header decisions and walks the
        // children in the order they were created.
        s = ""
        ss = ""
        // viewModel.bitmaps holds the images of every document retrieved, in order, so the index
        // starts after the image rows that earlier documents already filled before ofs.
        var cnt = (0 until ofs).count { linear?.getChildAt(it)?.findViewById<ImageView>(R.id.imageView) != null }
        for (doc in docs) {
            if (doc.section !=s) {
                s = doc.section
                ss = ""
                // Each row consumes one child. In the six-row example with ofs 0, offset ends at
                // 6.
                val content = linear?.getChildAt(offset++)
                content?.findViewById<TextView>(R.id.textView)?.text = TinyDocUtils.unescape(doc.section)
            }
            if (doc.subsection != ss) {
                ss = doc.subsection
                val content = linear?.getChildAt(offset++)
                content?.findViewById<TextView>(R.id.textView)?.text = TinyDocUtils.unescape(doc.subsection)
            }
            val content = linear?.getChildAt(offset++)
            val view: TextView?
            if (doc.ctype != "text/html") {
                view = content?.findViewById(R.id.textView)
                view?.text = TinyDocUtils.unescape(doc.paragraph)
            } else {
                val imageView = content?.findViewById<ImageView>(R.id.imageView)
                // Only rows that contain an ImageView take a bitmap.
                if (imageView != null) {
                    var bitmap: Bitmap? = null
                    val bitmaps = viewModel?.bitmaps
                    // bitmaps[cnt] throws if fewer bitmaps exist than image rows reached.
                    if (viewModel != null && bitmaps != null) {
                        bitmap = bitmaps[cnt]
                        ++cnt
                    }
                    // A null bitmap leaves the ImageView empty.
                    imageView.setImageBitmap(bitmap)
                }
            }
        }
        // The caller passes this back as ofs, so the next document fills the rows after this one.
        return offset
    }
}
