/*
 * Steps through a question tree for one service, fetching one group at a time. onActivityCreated
 * wires the buttons, then setMachineList decides modelNo, directly when there is at most one
 * device and through a tap when there are several. loadGroup fetches a group on a background
 * coroutine; then, on the main thread, it records groupId and prevGroupId and redraws through
 * showQuestion. Each choice goes to selectAnswer, which either loads another group or pushes an
 * answer or result screen with transit. Back, from the toolbar or from the system through
 * onBackPressed, goes to prevGroupId before it leaves the screen, and no question loads until
 * modelSelected is true.
 */
package jp.co.caldaza.superapp.ui.menu.support.trouble

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.const.ResultScreenType
import jp.co.caldaza.superapp.const.ServiceCategory
import jp.co.caldaza.superapp.databinding.PartialTableRowBinding
import jp.co.caldaza.superapp.databinding.TroubleFragmentBinding
import jp.co.caldaza.superapp.models.AnswerInfo
import jp.co.caldaza.superapp.models.TroubleResponse
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.ui.menu.support.result.ResultFragment
import jp.co.caldaza.superapp.utils.UiUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 症状チェック画面
 *
 * Walks the question tree of one service: each choice leads to the next question group, to an
 * answer page (TroubleAnswerFragment) or to a result page (ResultFragment). With several devices
 * of the service, the device is chosen first and its model number goes with every request.
 */
class TroubleFragment : BaseFragment() {

    companion object {
        private const val EXTRA_KEY_SERVICE_CATEGORY = "EXTRA_KEY_SERVICE_CATEGORY"

        // 最初の質問のグループID
        const val FIRST_GROUP_ID = "0"

        // 機種ボタンのサイズ(dp)
        private const val BUTTON_WIDTH = 148f
        /**
         * Both sizes are converted to pixels with UiUtils.convertDp2Px when each button is built.
         */
        private const val BUTTON_HEIGHT = 48f

        fun newInstance(serviceCategory: ServiceCategory): TroubleFragment {
            return TroubleFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_KEY_SERVICE_CATEGORY, serviceCategory)
                }
            }
        }
    }

    /**
     * Assigned in onCreateView, while activityCommon and serviceCategory are assigned in
     * onActivityCreated.
     */
    private lateinit var binding: TroubleFragmentBinding
    private lateinit var activityCommon: ActivityCommon
    private lateinit var serviceCategory: ServiceCategory

    /**
     * These survive while the fragment waits on the back stack, so coming back from an answer shows
     * the same question again.
     */
    // 表示中の質問のグループID
    private var groupId = FIRST_GROUP_ID
    // 1つ前の質問のグループID（最初の質問では空）
    private var prevGroupId: String? = null
    // 選択中の機種の型番
    private var modelNo: String? = null
    // 機種が決まっているか
    private var modelSelected = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TroubleFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activityCommon = ActivityCommon(context)
        // The cast throws if the fragment was not created through newInstance.
        serviceCategory = arguments?.getSerializable(EXTRA_KEY_SERVICE_CATEGORY) as ServiceCategory

        binding.title.text = serviceCategory.groupText
        binding.backButton.setOnClickListener {
            // On the first question there is no previous group, so the screen itself is popped off
            // the back stack.
            if (!backToPrevGroup()) {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }

        // FAQ検索
        binding.fanctionButton.setOnClickListener {
            transit(TroubleSearchFragment.newInstance(serviceCategory))
        }

        // 検索ボタンに最後の選択肢が隠れないよう余白を入れる
        UiUtils.paddingSearchNavigationBar(requireContext(), binding.paddingRoot)

        // Must run before the check below, because it may set modelNo and modelSelected.
        setMachineList()

        // With several devices and none chosen yet, nothing loads until a button is tapped; on a
        // return from the back stack, the question that was shown before is fetched again.
        if (modelSelected) {
            loadGroup(groupId)
        }
    }

    /**
     * Returns to the previous question when there is one.
     */
    override fun onBackPressed(): Boolean {
        // The result of the base method is ignored; true tells the caller that back was handled
        // here.
        super.onBackPressed()
        return backToPrevGroup()
    }

    /**
     * Only one step is kept, and it comes from the loaded group's response, so repeated presses
     * walk up the tree for as long as each group names a previous one.
     */
    private fun backToPrevGroup(): Boolean {
        val prev = prevGroupId
        if (prev.isNullOrEmpty()) {
            return false
        }
        // groupId changes only after the response arrives, inside loadGroup.
        loadGroup(prev)
        return true
    }

    /**
     * Devices of this service by model number; one without a model number goes by the service's
     * button text and asks without a model number. With one device or none there is nothing to
     * choose.
     */
    private fun setMachineList() {
        // For example, outlets with model numbers "X", null, "X" and "" give two keys: "X" mapping
        // to "X", and the service's button text mapping to null; the first entry for each key is
        // kept.
        val machines = linkedMapOf<String, String?>()
        for (outlet in User.instance.outletInfo) {
            if (outlet.category == serviceCategory.categoryName) {
                val model = outlet.modelNo
                val key = if (model.isNullOrEmpty()) serviceCategory.buttonText else model
                if (!machines.containsKey(key)) {
                    machines[key] = if (model.isNullOrEmpty()) null else model
                }
            }
        }

        // With no device, modelNo becomes null; with one, it becomes that device's model, or null
        // if it has none.
        if (machines.size < 2) {
            binding.selectMachineLinearLayout.visibility = View.GONE
            // This happens only on the first call, so a return from the back stack keeps the
            // device that was chosen before.
            if (!modelSelected) {
                modelNo = machines.values.firstOrNull()
                modelSelected = true
            }
            return
        }

        binding.selectMachineLinearLayout.visibility = View.VISIBLE
        binding.machine.removeAllViews()
        val row = PartialTableRowBinding.inflate(layoutInflater, binding.machine, false).root
        row.isBaselineAligned = false
        binding.machine.addView(row)
        val buttons = mutableListOf<Button>()
        for ((name, machineModelNo) in machines) {
            val button = createMachineButton(name)
            // modelSelected is checked so that a null-model device does not look selected merely
            // because modelNo is still null.
            button.isSelected = modelSelected && modelNo == machineModelNo
            button.setOnClickListener {
                buttons.forEach { it.isSelected = false }
                button.isSelected = true
                // Changing the device restarts the tree from the first group, since questions are
                // asked per model.
                modelNo = machineModelNo
                modelSelected = true
                // 機種を変えたら最初の質問から
                loadGroup(FIRST_GROUP_ID)
            }
            buttons.add(button)
            row.addView(button)
        }
    }

    /**
     * Each button is 148 by 48 dp, and the shadow stays the same when it is pressed.
     */
    private fun createMachineButton(name: String): Button {
        val button = Button(requireContext())
        button.isAllCaps = false
        button.text = name
        button.gravity = Gravity.CENTER
        TextViewCompat.setTextAppearance(button, R.style.TextStyleNanoB)
        button.setBackgroundResource(R.drawable.tutorial_machine_button)
        button.includeFontPadding = false
        val width = UiUtils.convertDp2Px(BUTTON_WIDTH, requireContext()).toInt()
        val height = UiUtils.convertDp2Px(BUTTON_HEIGHT, requireContext()).toInt()
        val margin = resources.getDimension(R.dimen.category_button_margin_horizontal).toInt()
        button.layoutParams = TableRow.LayoutParams(width, height).apply {
            setMargins(margin, 0, margin, resources.getDimension(R.dimen.category_button_margin_bottom).toInt())
        }
        button.stateListAnimator = null
        button.elevation = resources.getDimension(R.dimen.category_button_shadow)
        return button
    }

    /**
     * 質問を取得して表示する
     */
    private fun loadGroup(nextGroupId: String) {
        // ViewModelProvider(this) returns the same instance on every call for this fragment.
        val viewModel = ViewModelProvider(this).get(TroubleViewModel::class.java)
        // The context is taken on the main thread, before the coroutine starts.
        val context = requireContext()
        activityCommon.showProgressBar()
        // modelNo is read when the request is built inside the coroutine; if getTrouble throws,
        // the code after it never runs and the progress bar stays visible.
        GlobalScope.launch(activityCommon.errHandler) {
            val response = viewModel.getTrouble(
                context,
                serviceCategory.categoryNum.toString(),
                nextGroupId,
                User.instance.corp,
                modelNo
            )
            GlobalScope.launch(Dispatchers.Main + activityCommon.errHandler) {
                // groupId changes only after a successful response, so a failed load leaves the
                // earlier question as the current one.
                groupId = nextGroupId
                // Every choice of a group carries the same previous group.
                prevGroupId = response.answerInfoList?.firstOrNull()?.prevGroupId
                showQuestion(response)
                activityCommon.hideProgressBar()
            }
        }
    }

    /**
     * The question, then one button per choice.
     */
    private fun showQuestion(response: TroubleResponse) {
        val rootLayout = binding.rootLayout
        // The previous question and its choices are removed before the new ones are added.
        rootLayout.removeAllViews()

        val question = TextView(requireContext())
        question.text = response.question
        TextViewCompat.setTextAppearance(question, R.style.TextStyleRegular)
        // The same margin is used on every side of the question and of each choice.
        val margin = resources.getDimension(R.dimen.button_shadow).toInt()
        question.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { setMargins(margin, margin, margin, margin) }
        rootLayout.addView(question)

        // A null choice list shows the question alone.
        for (answerInfo in response.answerInfoList ?: arrayOf()) {
            val button = Button(requireContext())
            button.isAllCaps = false
            button.text = answerInfo.choiceItem
            TextViewCompat.setTextAppearance(button, R.style.TextStyleSmallB)
            button.setBackgroundResource(R.drawable.menu_recommend_button)
            button.includeFontPadding = false
            // Long choice texts wrap onto several lines instead of being cut off.
            button.setSingleLine(false)
            button.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(margin, margin, margin, margin) }
            button.stateListAnimator = null
            button.elevation = resources.getDimension(R.dimen.button_shadow)
            // Each listener captures its own answerInfo.
            button.setOnClickListener { selectAnswer(answerInfo) }
            rootLayout.addView(button)
        }
        // Each new question starts scrolled to the top.
        binding.scrollView.scrollTo(0, 0)
    }

    /**
     * A choice with a next group asks on; one with an answer shows it; one with only a URL opens
     * that page as the result.
     */
    private fun selectAnswer(answerInfo: AnswerInfo) {
        // Local copies let isNullOrEmpty smart-cast the values to non-null for the calls below.
        val nextGroupId = answerInfo.nextGroupId
        val url = answerInfo.url
        // The order of checks decides the case: a next group wins over an answer, and an answer
        // wins over a URL. For example, a choice with nextGroupId "12" and a URL loads group 12; a
        // choice with none of the three does nothing.
        when {
            !nextGroupId.isNullOrEmpty() -> loadGroup(nextGroupId)
            !answerInfo.answer.isNullOrEmpty() ->
                transit(TroubleAnswerFragment.newInstance(answerInfo, serviceCategory, modelNo))
            // The choice's tsStatus is passed on to the result screen unchanged.
            !url.isNullOrEmpty() -> transit(
                ResultFragment.newInstance(
                    ResultScreenType.TROUBLE, serviceCategory, url, answerInfo.id, modelNo,
                    answerInfo.troubleInfo, answerInfo.telephoneNo, answerInfo.memo, answerInfo.tsStatus
                )
            )
        }
    }

    /**
     * replace swaps the content of nav_host_fragment, and the back stack entry lets back return
     * here to the same question.
     */
    private fun transit(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.nav_host_fragment, fragment)
            .addToBackStack(fragment.tag)
            .commit()
    }
}
