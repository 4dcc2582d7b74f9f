/*
 * Gives fragments a shared base that, on each resume, reports a screen view through the host
 * BaseActivity, refreshes contract info at most once per 10 seconds and logs the screen. A back
 * press hides the host's progress bar.
 */
package jp.co.caldaza.superapp.ui

import androidx.fragment.app.Fragment

import java.util.Date

import jp.co.caldaza.superapp.listener.OnBackPressedListener
import jp.co.caldaza.superapp.ui.common.ActivityCommon

abstract class BaseFragment : Fragment(), OnBackPressedListener {
    companion object {
        // 最終契約情報情報を更新した時間
        private var updateDate: Long = 0
    }

    override fun onResume() {
        super.onResume()
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        val baseActivity = requireActivity() as BaseActivity
        baseActivity.sendScreenViewEvent(this)

        // 前回の更新から10秒以上経過していれば契約情報を最新化する
        if(updateDate < Date().time - 10000) {
            updateDate = Date().time

            val activityCommon = ActivityCommon(this.context)
            activityCommon.updateContractInfo()
        }

        ActionLogManager.addScreenLog(requireContext(), this::class.java.simpleName)
    }

    override fun onBackPressed(): Boolean {
        // 戻るボタンのイベントが起きたら、プログレスバーを消しておく。
        val baseActivity = requireActivity() as BaseActivity
        baseActivity.hideProgressBar()
        return false
    }
}
