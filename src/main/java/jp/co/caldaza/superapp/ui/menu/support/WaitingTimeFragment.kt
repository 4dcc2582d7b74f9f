/*
 * Shows the ways to get help with a problem that is still unsolved, using only the values that
 * newInstance packs into the arguments Bundle. onActivityCreated reads those values back, fills
 * the title and the collapsible advice area, and wires the buttons. Two of the buttons go through
 * transit, which puts InquiryFragment or TsorderSelectDayFragment in the navigation host and
 * records the change on the back stack so that back returns here. Apart from the view binding, the
 * screen keeps no state of its own.
 */
package jp.co.caldaza.superapp.ui.menu.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.const.ServiceCategory
import jp.co.caldaza.superapp.databinding.WaitingTimeFragmentBinding
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.ui.menu.support.result.InquiryFragment
import jp.co.caldaza.superapp.ui.menu.support.tsorder.TsorderSelectDayFragment
import jp.co.caldaza.superapp.ui.top.TopActivity

/**
 * 未解決時の問い合わせ方法の画面
 *
 * Reached when the user answers "no" to "was it solved?". It offers the call to the support
 * centre, a technician visit when the status allows one, and the advice (memo and telephone
 * number) that came with the answer.
 */
class WaitingTimeFragment : BaseFragment() {

    /**
     * Argument keys: newInstance writes each value under one of these keys and onActivityCreated
     * reads it back under the same key.
     */
    companion object {
        private const val EXTRA_KEY_TROUBLE_INFO = "EXTRA_KEY_TROUBLE_INFO"
        private const val EXTRA_KEY_TELEPHONE_NO = "EXTRA_KEY_TELEPHONE_NO"
        private const val EXTRA_KEY_MEMO = "EXTRA_KEY_MEMO"
        private const val EXTRA_KEY_TS_STATUS = "EXTRA_KEY_TS_STATUS"
        private const val EXTRA_KEY_SERVICE_CATEGORY = "EXTRA_KEY_SERVICE_CATEGORY"
        private const val EXTRA_KEY_MODEL_NO = "EXTRA_KEY_MODEL_NO"

        // 訪問修理を申し込めるTS返却ステータス
        private const val TS_STATUS_AVAILABLE = "1"

        /**
         * @param troubleInfo     トラブル連携項目
         * @param telephoneNo     電話番号
         * @param memo            メモ
         * @param tsStatus        TS返却ステータス（"1"のとき訪問修理を申し込める）
         * @param serviceCategory サービスカテゴリ
         * @param modelNo         型番（なければ空文字）
         */
        fun newInstance(
            troubleInfo: String?,
            telephoneNo: String?,
            memo: String?,
            tsStatus: String?,
            serviceCategory: ServiceCategory,
            modelNo: String
        ): WaitingTimeFragment {
            // putString accepts null, so a missing troubleInfo, telephone number, memo or status
            // is stored as null and is read back as null.
            return WaitingTimeFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_KEY_TROUBLE_INFO, troubleInfo)
                    putString(EXTRA_KEY_TELEPHONE_NO, telephoneNo)
                    putString(EXTRA_KEY_MEMO, memo)
                    putString(EXTRA_KEY_TS_STATUS, tsStatus)
                    putSerializable(EXTRA_KEY_SERVICE_CATEGORY, serviceCategory)
                    putString(EXTRA_KEY_MODEL_NO, modelNo)
                }
            }
        }
    }

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    private lateinit var binding: WaitingTimeFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WaitingTimeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs after onCreateView, so the binding is already inflated here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // 呼び出し元で表示したプログレスバーを消す
        ActivityCommon(context).hideProgressBar()

        // Without an arguments Bundle, each of these reads gives null.
        val troubleInfo = arguments?.getString(EXTRA_KEY_TROUBLE_INFO)
        val telephoneNo = arguments?.getString(EXTRA_KEY_TELEPHONE_NO)
        val memo = arguments?.getString(EXTRA_KEY_MEMO)
        val tsStatus = arguments?.getString(EXTRA_KEY_TS_STATUS)
        // The cast throws if the fragment was not created through newInstance.
        val serviceCategory = arguments?.getSerializable(EXTRA_KEY_SERVICE_CATEGORY) as ServiceCategory

        binding.title.text = serviceCategory.groupText

        // No call in the app reports the support centre's waiting time, so that area stays hidden.
        binding.waitTimeArea.visibility = View.GONE

        // アドバイス（アコーディオン）: closed at first, hidden when there is no advice
        binding.advisementMemo.text = memo
        // isNullOrEmpty treats null and "" alike, so an empty memo hides its view just as a
        // missing one does.
        binding.advisementMemo.visibility = if (memo.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.advisementTelNo.text = telephoneNo
        binding.advisementTelNo.visibility = if (telephoneNo.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The content starts collapsed and the button starts unselected; the toggle below relies
        // on the two starting in step.
        binding.telephoneNoArea.visibility = View.GONE
        binding.acordionButton.isSelected = false
        // For example, memo "" and telephoneNo null hide the whole bar and attach no toggle; any
        // non-empty value shows the bar.
        if (memo.isNullOrEmpty() && telephoneNo.isNullOrEmpty()) {
            binding.acordionBar.visibility = View.GONE
        } else {
            binding.acordionBar.visibility = View.VISIBLE
            val toggle = View.OnClickListener {
                // The toggle decides from the current visibility, so one tap opens the area and
                // the next tap closes it, and the button's selected state follows each time.
                val open = binding.telephoneNoArea.visibility != View.VISIBLE
                binding.telephoneNoArea.visibility = if (open) View.VISIBLE else View.GONE
                binding.acordionButton.isSelected = open
            }
            // The same listener goes on both the bar and its button, so a tap on either one
            // toggles the area.
            binding.acordionBar.setOnClickListener(toggle)
            binding.acordionButton.setOnClickListener(toggle)
        }

        // 電話で問い合わせる
        val call = View.OnClickListener {
            // InquiryFragment receives the same trouble info, telephone number and memo that this
            // screen was given.
            transit(InquiryFragment.newInstance(troubleInfo, telephoneNo, memo))
        }
        // Both the call button and the telephone view start the same inquiry screen.
        binding.callButton.setOnClickListener(call)
        binding.telephone.setOnClickListener(call)

        // 訪問修理を申し込む
        binding.tsButton.visibility = if (tsStatus == TS_STATUS_AVAILABLE) View.VISIBLE else View.GONE
        // The listener is attached even when the status hides the button; a hidden button receives
        // no taps.
        binding.tsButton.setOnClickListener {
            transit(TsorderSelectDayFragment.newInstance(serviceCategory, troubleInfo))
        }

        // ホームへ
        binding.home.setOnClickListener {
            (requireActivity() as TopActivity).changeScreen(TopActivity.TopScreenType.MENU)
        }

        // Pops the most recent entry of the activity's fragment back stack.
        binding.backButton.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    /**
     * replace swaps the content of nav_host_fragment, and addToBackStack lets back return to this
     * screen; the tag of a fragment that has not been added yet is null, so the entry has no name.
     */
    private fun transit(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.nav_host_fragment, fragment)
            .addToBackStack(fragment.tag)
            .commit()
    }
}
