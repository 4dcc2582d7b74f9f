/*
 * Lists the FAQ entries of one service for one of the user's devices. onActivityCreated reads the
 * category and calls setMachineList, which builds the model buttons and settles modelNo once.
 * loadFaq then fetches the FAQ for that model on a background coroutine and installs a new
 * FaqExpandableListAdapter on the main thread, keeping the response in supportFaq. A tap on a
 * child goes through selectFaq, which reads supportFaq's remote list to choose between a dialog
 * and opening the entry at once; showResult then pushes ResultFragment onto the back stack.
 * selectFaq depends on loadFaq having finished, because it reads supportFaq.
 */
package jp.co.caldaza.superapp.ui.menu.support.tab

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TableRow

import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.const.ResultScreenType
import jp.co.caldaza.superapp.const.ServiceCategory
import jp.co.caldaza.superapp.databinding.PartialTableRowBinding
import jp.co.caldaza.superapp.databinding.TabHowToUseFragmentBinding
import jp.co.caldaza.superapp.models.FaqList
import jp.co.caldaza.superapp.models.SupportFaqResponse
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.ui.menu.support.result.ResultFragment
import jp.co.caldaza.superapp.utils.UiUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 使い方マニュアル（サービス別タブの中身）
 *
 * The user's devices of the service as model buttons, and the FAQ of the chosen model as an
 * expandable list. An entry that differs by remote control asks for the remote first. An entry
 * opens its page in ResultFragment.
 */
class TabHowToUseFragment : BaseFragment() {

    companion object {
        private const val EXTRA_KEY_SERVICE_CATEGORY = "EXTRA_KEY_SERVICE_CATEGORY"
        private const val EXTRA_KEY_MODEL_NO = "EXTRA_KEY_MODEL_NO"

        // 機種ボタンのサイズ(dp)
        private const val BUTTON_WIDTH = 148f
        /**
         * Both sizes are converted to pixels with UiUtils.convertDp2Px when each button is built.
         */
        private const val BUTTON_HEIGHT = 48f

        /**
         * A model number that is not one of the user's devices of this service is replaced by the
         * first of them.
         */
        fun newInstance(serviceCategory: ServiceCategory, modelNo: String?): TabHowToUseFragment {
            // The model number is stored exactly as given; the replacement described above is done
            // in setMachineList.
            return TabHowToUseFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_KEY_SERVICE_CATEGORY, serviceCategory)
                    putString(EXTRA_KEY_MODEL_NO, modelNo)
                }
            }
        }
    }

    /**
     * Assigned in onCreateView, while activityCommon and serviceCategory are assigned in
     * onActivityCreated, so none of them can be read before those calls.
     */
    private lateinit var binding: TabHowToUseFragmentBinding
    private lateinit var activityCommon: ActivityCommon
    private lateinit var serviceCategory: ServiceCategory

    // 型番ボタン押下時に通知するリスナー
    private var modelNoClickListener: View.OnClickListener? = null

    // 選択中の型番（未定はnull）
    private var modelNo: String? = null
    /**
     * The fragment object, and with it this flag, outlives its view on the back stack, so when
     * onActivityCreated runs again the argument does not override a model the user picked.
     */
    private var modelNoInitialized = false

    // 取得したFAQ情報
    private var supportFaq: SupportFaqResponse? = null

    /**
     * Called with the model button that was tapped; its text is the model number.
     */
    fun setModelNoClickListener(listener: View.OnClickListener) {
        // Only one listener is kept; setting another one replaces it.
        modelNoClickListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TabHowToUseFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activityCommon = ActivityCommon(context)
        // The cast throws if the fragment was not created through newInstance.
        serviceCategory = arguments?.getSerializable(EXTRA_KEY_SERVICE_CATEGORY) as ServiceCategory

        // Must run before loadFaq, because it decides which modelNo the first request uses.
        setMachineList()

        // ナビゲーションバーに一覧の最後が隠れないよう余白を入れる
        UiUtils.paddingNavigationBar(requireContext(), binding.linearLayoutSpace)

        // The default group arrow is removed; each group row rotates its own icon instead.
        binding.expandableListView.setGroupIndicator(null)
        binding.expandableListView.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            val adapter = binding.expandableListView.expandableListAdapter
            // The cast holds because loadFaq only ever installs a FaqExpandableListAdapter;
            // returning true marks the click as handled.
            val child = adapter.getChild(groupPosition, childPosition) as FaqExpandableListAdapter.Child
            selectFaq(child.faqs)
            true
        }

        loadFaq()
    }

    /**
     * One button per model number of the service; the buttons are shown only when there are
     * several to choose from.
     */
    private fun setMachineList() {
        // For example, outlets of this category with model numbers "A", "B", "A" and null give
        // ["A", "B"]; the filter drops null and empty values first, so the !! cannot fail.
        val models = User.instance.outletInfo
            .filter { it.category == serviceCategory.categoryName && !it.modelNo.isNullOrEmpty() }
            .map { it.modelNo!! }
            .distinct()

        if (!modelNoInitialized) {
            val argModelNo = arguments?.getString(EXTRA_KEY_MODEL_NO)
            // With models ["A", "B"], the argument "C" gives "A"; with no models at all, modelNo
            // becomes null.
            modelNo = if (argModelNo != null && models.contains(argModelNo)) argModelNo else models.firstOrNull()
            modelNoInitialized = true
        }

        binding.machine.removeAllViews()
        // With zero models or one, the chooser is hidden, but modelNo has already been decided
        // above.
        if (models.size < 2) {
            binding.horizontalScroll.visibility = View.GONE
            binding.machineBorder.visibility = View.GONE
            return
        }
        binding.horizontalScroll.visibility = View.VISIBLE
        binding.machineBorder.visibility = View.VISIBLE

        // A single TableRow holds all the buttons inside the horizontal scroll view.
        val row = PartialTableRowBinding.inflate(layoutInflater, binding.machine, false).root
        row.isBaselineAligned = false
        binding.machine.addView(row)
        // Each listener captures this list so that a tap can clear the selection on every other
        // button.
        val buttons = mutableListOf<Button>()
        for (model in models) {
            val button = createMachineButton(model)
            button.isSelected = model == modelNo
            // The outside listener is told first, with the tapped button as its view; then the
            // selection moves and the FAQ is fetched again for the new model.
            button.setOnClickListener { v ->
                modelNoClickListener?.onClick(v)
                buttons.forEach { it.isSelected = false }
                button.isSelected = true
                modelNo = model
                loadFaq()
            }
            buttons.add(button)
            row.addView(button)
        }
    }

    /**
     * Each button is 148 by 48 dp; a null stateListAnimator together with a fixed elevation keeps
     * the shadow the same when the button is pressed.
     */
    private fun createMachineButton(model: String): Button {
        val button = Button(requireContext())
        button.isAllCaps = false
        button.text = model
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
     * FAQ情報を取得して一覧に表示する
     */
    private fun loadFaq() {
        // ViewModelProvider(this) returns the same instance on every call for this fragment.
        val viewModel = ViewModelProvider(this).get(SupportFaqViewModel::class.java)
        val context = requireContext()
        // The model is captured before the launch, so a tap that changes modelNo does not change a
        // request that has already started.
        val targetModelNo = modelNo
        // The progress bar is hidden only on the success path below; when getSupportFaq throws,
        // including for a non-zero resultFlag, the code after it never runs.
        activityCommon.showProgressBar()
        GlobalScope.launch(activityCommon.errHandler) {
            // No prevalence flag: every entry of the service and model.
            val response = viewModel.getSupportFaq(
                context,
                serviceCategory.categoryNum.toString(),
                User.instance.corp,
                targetModelNo,
                null
            )
            // The view work moves to the main thread; when requests overlap, whichever finishes
            // last sets the adapter and supportFaq.
            GlobalScope.launch(Dispatchers.Main + activityCommon.errHandler) {
                supportFaq = response
                // A null faqList gives an empty list.
                binding.expandableListView.setAdapter(
                    FaqExpandableListAdapter(
                        requireContext(),
                        FaqExpandableListAdapter.toGroups(response.faqList ?: arrayOf())
                    )
                )
                activityCommon.hideProgressBar()
            }
        }
    }

    /**
     * Entries of one detail that differ by remote control ask which remote the user has, through
     * the remotes of the response that they name; the others open at once.
     */
    private fun selectFaq(faqs: List<FaqList>) {
        // For example, remotes [R1, R2, R3] together with entries that name R1 and R3 give [R1,
        // R3]; with no response yet, the list is empty.
        val remocons = supportFaq?.remoconInfoList
            ?.filter { remocon -> faqs.any { it.remotecontroller == remocon.name } }
            ?: listOf()
        // The dialog appears only when there are several entries and also several matching
        // remotes; with a single entry, that entry opens at once.
        if (faqs.size > 1 && remocons.size > 1) {
            val dialog = SelectRemoconDialogFragment.newInstance(remocons.toTypedArray())
            dialog.listener = View.OnClickListener { v ->
                val name = (v as Button).text.toString()
                // If no entry names the tapped button's text, the first entry opens; faqs is never
                // empty, because toGroups only makes children that hold entries.
                showResult(faqs.firstOrNull { it.remotecontroller == name } ?: faqs[0])
            }
            dialog.show(childFragmentManager, SelectRemoconDialogFragment.TAG)
        } else {
            // With one matching remote, the entry that names it opens; with none, the name is
            // null, which matches an entry whose remote is null, and otherwise the first entry
            // opens.
            val remoconName = remocons.firstOrNull()?.name
            showResult(faqs.firstOrNull { it.remotecontroller == remoconName } ?: faqs[0])
        }
    }

    private fun showResult(faq: FaqList) {
        // The current modelNo is passed, not the one captured for the request; the last argument
        // sits where TroubleFragment passes tsStatus, and here it is always "0".
        val fragment = ResultFragment.newInstance(
            ResultScreenType.FAQ, serviceCategory, faq.url, faq.faqId, modelNo,
            faq.troubleInfo, faq.telephoneNo, faq.memo, "0"
        )
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.nav_host_fragment, fragment)
            .addToBackStack(fragment.tag)
            .commit()
    }
}
