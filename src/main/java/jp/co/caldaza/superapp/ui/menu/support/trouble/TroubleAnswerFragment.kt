/*
 * Shows one troubleshooting answer as HTML in a WebView and, when the answer holds no link, asks
 * whether it helped. newInstance packs the AnswerInfo, ServiceCategory and model number into the
 * arguments, and onActivityCreated reads them back under the same keys. The answer text sets both
 * the padding mode of TroubleWebViewClient and whether the yes/no area shows. Yes logs "1" and
 * switches TopActivity to the support screen; no logs "0" and pushes WaitingTimeFragment with the
 * answer's contact details.
 */
package jp.co.caldaza.superapp.ui.menu.support.trouble

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.const.ServiceCategory
import jp.co.caldaza.superapp.models.AnswerInfo
import jp.co.caldaza.superapp.ui.ActionLogManager
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.BaseWebViewClient
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.ui.menu.support.WaitingTimeFragment
import jp.co.caldaza.superapp.ui.support.TroubleWebViewClient
import jp.co.caldaza.superapp.ui.top.TopActivity

class TroubleAnswerFragment : BaseFragment() {
    /**
     * Set in onActivityCreated and used later by the no-button handler to show the progress bar.
     */
    private lateinit var activityCommon: ActivityCommon

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.trouble_answer_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activityCommon = ActivityCommon(context)


        // Both casts are to non-null types, so a fragment built without newInstance throws here.
        val answerInfo = arguments?.getSerializable(EXTRA_KEY_ANSWER) as AnswerInfo
        val serviceCategory =
            arguments?.getSerializable(EXTRA_KEY_SERVICE_CATEGORY) as ServiceCategory
        // newInstance accepts a null model number; it becomes "" so the web client, logs and next
        // screen always get a String.
        val modelNo = arguments?.getString(EXTRA_KEY_MODEL_NO) ?: ""

        val title = requireView().findViewById<TextView>(R.id.title)
        title.text = serviceCategory.groupText
        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }

        val webView = requireView().findViewById<WebView>(R.id.webView)
        // The client's mode is set below, before loadDataWithBaseURL, so the page is laid out with
        // the chosen padding.
        val troubleWebViewClient = TroubleWebViewClient(requireActivity(), answerInfo, serviceCategory, modelNo)
        webView.webViewClient = troubleWebViewClient

        val userAnswer = requireView().findViewById<LinearLayout>(R.id.user_answer)
        // A plain substring test, so "<p>Restart the device</p>" gives RESULT with yes/no shown,
        // while any answer holding "<a href" gives BASIC with the area hidden; a null answer
        // throws here.
        if (answerInfo.answer!!.contains("<a href")) {
            // answer contains links: hide the yes/no area
            troubleWebViewClient.mode = BaseWebViewClient.PaddingMode.BASIC
            userAnswer.visibility = View.GONE

        } else {
            // yes button mode
            troubleWebViewClient.mode = BaseWebViewClient.PaddingMode.RESULT
            userAnswer.visibility = View.VISIBLE
        }

        // yes
        view?.findViewById<Button>(R.id.bt_yes)?.setOnClickListener {
            // Logs result "1" with the category number, model number and answer id before leaving
            // this screen.
            ActionLogManager.addTroubleResultLog(
                requireContext(),
                serviceCategory.categoryNum,
                modelNo,
                answerInfo.id,
                "1"
            )

            (requireActivity() as TopActivity).changeScreen(TopActivity.TopScreenType.SUPPORT)
        }

        // no
        view?.findViewById<Button>(R.id.bt_no)?.setOnClickListener {
            // Same log as the yes button, with result "0".
            ActionLogManager.addTroubleResultLog(
                requireContext(),
                serviceCategory.categoryNum,
                modelNo,
                answerInfo.id,
                "0"
            )

            // The progress bar is shown before the waiting-time screen is pushed.
            activityCommon.showProgressBar()
            // 待ち時間の確認へ
            val fragment = WaitingTimeFragment.newInstance(
                answerInfo.troubleInfo,
                answerInfo.telephoneNo,
                answerInfo.memo,
                answerInfo.tsStatus,
                serviceCategory,
                modelNo
            )
            // Replacing inside nav_host_fragment with addToBackStack lets the back button return
            // to this answer.
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment, fragment).addToBackStack(fragment.tag).commit()
        }

        // JavaScript is on, pinch zoom is allowed and the on-screen zoom buttons are hidden; these
        // are set before the page loads.
        with(webView.settings) {
            javaScriptEnabled = true
            builtInZoomControls = true
            displayZoomControls = false
        }

        // The answer is loaded as inline UTF-8 HTML with no base URL, so relative links in it have
        // nothing to resolve against.
        webView.loadDataWithBaseURL(
            null,
            answerInfo.answer!!,
            "text/html",
            "utf-8",
            null
        )
    }

    companion object {

        /**
         * These keys must match between newInstance and onActivityCreated.
         */
        private const val EXTRA_KEY_ANSWER = "EXTRA_KEY_ANSWER"
        private const val EXTRA_KEY_SERVICE_CATEGORY = "EXTRA_KEY_SERVICE_CATEGORY"
        private const val EXTRA_KEY_MODEL_NO = "EXTRA_KEY_MODEL_NO"

        fun newInstance(
            answerInfo: AnswerInfo,
            serviceCategory: ServiceCategory,
            modelNo: String?
        ): TroubleAnswerFragment {
            return TroubleAnswerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_KEY_ANSWER, answerInfo)
                    putSerializable(EXTRA_KEY_SERVICE_CATEGORY, serviceCategory)
                    putString(EXTRA_KEY_MODEL_NO, modelNo)
                }
            }
        }
    }
}
