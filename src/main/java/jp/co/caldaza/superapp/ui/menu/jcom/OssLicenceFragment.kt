package jp.co.caldaza.superapp.ui.menu.jcom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.utils.UiUtils

class OssLicenceFragment : BaseFragment() {

    companion object {
        /** インスタンス */
        private var instance: OssLicenceFragment? = null
        /**
         * Returns the cached fragment, creating and caching one when none exists.
         */
        fun getInstance(): OssLicenceFragment =
            instance ?: OssLicenceFragment().also { instance = it }

        private fun setInstance(instance: OssLicenceFragment?) {
            Companion.instance = instance
        }
    }

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.oss_licence_fragment, container, false)
    }

    /**
     * 画面生成時処理
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = requireActivity()

        activity.findViewById<ImageButton>(R.id.back_button).setOnClickListener(makeBackListener(this))

        // タイトル、ライセンス文言、著作権表記
        val licences = listOf(
            Triple(
                R.string.licence_title_android_log4j,
                R.string.licence_apache2_copyright,
                R.string.licence_copyright_android_log4j
            ),
            Triple(R.string.licence_title_pdf, R.string.licence_apache2_copyright, R.string.licence_copyright_pdf),
            Triple(R.string.licence_title_flexbox, R.string.licence_apache2, R.string.licence_copyright_flexbox),
            Triple(R.string.licence_title_gson, R.string.licence_apache2_copyright, R.string.licence_copyright_gson),
            Triple(R.string.licence_title_jsoup, R.string.licence_mit, R.string.licence_copyright_jsoup),
            Triple(
                R.string.licence_title_coroutines,
                R.string.licence_apache2,
                R.string.licence_copyright_coroutines
            ),
            Triple(R.string.licence_title_log4j, R.string.licence_apache2, R.string.licence_copyright_log4j),
            Triple(R.string.licence_title_marketing, R.string.licence_bsd3, R.string.licence_copyright_marketing),
            Triple(R.string.licence_title_moshi, R.string.licence_apache2_copyright, R.string.licence_copyright_moshi),
            Triple(R.string.licence_title_okhttp, R.string.licence_apache2_copyright, R.string.licence_copyright_okhttp),
            Triple(R.string.licence_title_cookie, R.string.licence_apache2_copyright, R.string.licence_copyright_cookie),
            Triple(R.string.licence_title_picasso, R.string.licence_apache2_copyright, R.string.licence_copyright_picasso),
            Triple(
                R.string.licence_title_picasso_dl,
                R.string.licence_apache2_copyright,
                R.string.licence_copyright_picasso_dl
            ),
            Triple(R.string.licence_title_timber, R.string.licence_apache2_copyright, R.string.licence_copyright_timber)
        )

        // レイアウトを動的に作ります

        // 全ての OSS に同じ margin・padding 値を使うのでここで作っておく
        val topMargin = UiUtils.convertDp2Px(24f, activity).toInt()
        // Titles get 24 dp above and 4 dp below, and notices get 12 dp padding on every side.
        // These values are converted once and shared by all entries, and toInt drops any fraction
        // of a pixel.
        val bottomMargin = UiUtils.convertDp2Px(4f, activity).toInt()
        val padding = UiUtils.convertDp2Px(12f, activity).toInt()
        val layoutRoot: LinearLayout = activity.findViewById(R.id.layoutRoot)

        // Views are appended after whatever layoutRoot already holds, in the order of licences, so
        // a library's place in that list is its place on screen.
        licences.forEach { lc ->

            // タイトル
            val textViewTitle = TextView(context)
            textViewTitle.text = getString(lc.first)
            TextViewCompat.setTextAppearance(textViewTitle, R.style.TextStyleRegular)
            // Without the extra font padding, the margins alone set the spacing around the title.
            textViewTitle.includeFontPadding = false
            // The title spans the parent width with no side margins and wraps its height.
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, topMargin, 0, bottomMargin)
            textViewTitle.layoutParams = layoutParams
            layoutRoot.addView(textViewTitle)

            // 著作権表記
            val textViewCopyright = TextView(context)
            textViewCopyright.text = getString(lc.second, getString(lc.third))
            TextViewCompat.setTextAppearance(textViewCopyright, R.style.TextStyleNano)
            textViewCopyright.includeFontPadding = false
            // The white background and equal padding set the notice apart as a block under its
            // title.
            textViewCopyright.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
            textViewCopyright.setPadding(padding, padding, padding, padding)
            layoutRoot.addView(textViewCopyright)
        }
    }

    /**
     * 画面消滅時処理
     */
    override fun onDestroy() {
        super.onDestroy()
        // Clearing the cache ensures getInstance never hands back this destroyed fragment.
        setInstance(null)
    }
}
