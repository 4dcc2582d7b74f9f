/*
 * Shows the app's version on a screen and wires its back button. One instance is cached in the
 * companion and cleared on destroy, so getInstance after destruction builds a fresh fragment.
 */
package jp.co.caldaza.superapp.ui.menu.jcom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseFragment

class AboutAppFragment : BaseFragment() {
    companion object {
        /** インスタンス */
        private var instance: AboutAppFragment? = null
        fun getInstance(): AboutAppFragment =
            instance ?: AboutAppFragment().also { instance = it }

        private fun setInstance(instance: AboutAppFragment?) {
            Companion.instance = instance
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.about_app_show, container, false)
    }


    /**
     * 画面生成時処理
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = requireActivity()

        val prefix = activity.getString(R.string.about_app_version)
        // The version name is read from the package info of this app's own package, then joined to
        // the prefix resource with a single space between them.
        val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
        // バージョン名を取得
        val versionName = packageInfo.versionName
        val strVersion = "$prefix $versionName"

        // バージョン名を設定
        activity.findViewById<TextView>(R.id.textView_version).text = strVersion

        // 戻る
        activity.findViewById<ImageButton>(R.id.back_button).setOnClickListener(makeBackListener(this))
    }

    /**
     * 画面消滅時処理
     */
    override fun onDestroy() {
        super.onDestroy()
        // Dropping the cached instance here means a later getInstance call never returns this
        // destroyed fragment.
        setInstance(null)
    }
}
