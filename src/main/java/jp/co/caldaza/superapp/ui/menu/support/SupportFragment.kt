package jp.co.caldaza.superapp.ui.menu.support

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TableRow

import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.const.ServiceCategory
import jp.co.caldaza.superapp.databinding.PartialTableRowBinding
import jp.co.caldaza.superapp.databinding.SupportFragmentBinding
import jp.co.caldaza.superapp.models.Category
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.menu.support.tab.ManualTabFragment
import jp.co.caldaza.superapp.ui.menu.support.trouble.TroubleFragment
import jp.co.caldaza.superapp.ui.menu.support.tutorial.TutorialMachineFragment
import jp.co.caldaza.superapp.utils.PrefsUtils
import jp.co.caldaza.superapp.utils.UiUtils

/**
 * サポートトップ画面
 *
 * One button per service the user has: the five services with a symptom check open it, the others
 * open their support page in the browser. Below them the manuals, and the device tutorials when
 * the user has a device that has one.
 */
class SupportFragment : BaseFragment() {

    companion object {
        // 1行に並べるサービスボタンの数
        private const val COLUMN_COUNT = 2
        // サービスボタンの高さ(dp)
        private const val BUTTON_HEIGHT = 48f

        fun newInstance() = SupportFragment()
    }

    private lateinit var binding: SupportFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SupportFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setCategoryButtons()

        // 使い方マニュアル
        binding.manualListButton.setOnClickListener {
            // ManualTabFragment needs at least one of its five services, or it throws.
            val fragment = if (ManualTabFragment.isValid) {
                ManualTabFragment.newInstance()
            } else {
                NotServiceFragment.newInstance()
            }
            transit(fragment)
        }

        // 機器のチュートリアル
        binding.tutorialArea.visibility = if (hasTutorial()) View.VISIBLE else View.GONE
        binding.tutorialButton.setOnClickListener {
            transit(TutorialMachineFragment.newInstance())
        }
    }

    /**
     * 契約中のサービスのボタンを並べる
     */
    private fun setCategoryButtons() {
        val user = User.instance
        val categories = listOf(
            Category(ServiceCategory.TV, user.tvServiceFlg, ServiceCategory.TV.buttonText),
            Category(ServiceCategory.NET, user.netServiceFlag, ServiceCategory.NET.buttonText),
            Category(ServiceCategory.MOBILE, user.mobileServiceFlg, ServiceCategory.MOBILE.buttonText),
            Category(ServiceCategory.HOME, user.homeServiceFlg, ServiceCategory.HOME.buttonText),
            Category(ServiceCategory.PHONE, user.phoneServiceFlg, ServiceCategory.PHONE.buttonText),
            Category(ServiceCategory.POWER, user.powerServiceFlg, ServiceCategory.POWER.buttonText),
            Category(ServiceCategory.GAS, user.gasServiceFlg, ServiceCategory.GAS.buttonText),
            Category(ServiceCategory.SUPPORT, user.supportServiceFlg, ServiceCategory.SUPPORT.buttonText),
            Category(ServiceCategory.INSURANCE, user.insuranceServiceFlg, ServiceCategory.INSURANCE.buttonText)
        ).filter { it.joinFlg }

        val tableLayout = binding.categorybuttonarea
        tableLayout.removeAllViews()
        var row: TableRow? = null
        categories.forEachIndexed { i, category ->
            if (i % COLUMN_COUNT == 0) {
                row = PartialTableRowBinding.inflate(layoutInflater, tableLayout, false).root
                row!!.isBaselineAligned = false
                tableLayout.addView(row)
            }
            row!!.addView(createCategoryButton(category))
        }
        // The last row keeps its cells the same width as the full rows above it.
        val rest = categories.size % COLUMN_COUNT
        if (rest != 0) {
            for (i in rest until COLUMN_COUNT) {
                row!!.addView(View(requireContext()), cellLayoutParams())
            }
        }
        tableLayout.visibility = if (categories.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun createCategoryButton(category: Category): Button {
        val button = Button(requireContext())
        button.isAllCaps = false
        button.text = category.buttonText
        TextViewCompat.setTextAppearance(button, R.style.TextStyleSmallB)
        button.setBackgroundResource(R.drawable.menu_recommend_button)
        button.includeFontPadding = false
        button.layoutParams = cellLayoutParams()
        button.stateListAnimator = null
        button.elevation = resources.getDimension(R.dimen.category_button_shadow)
        button.setOnClickListener {
            if (TutorialMachineFragment.isValid(category.category.categoryName)) {
                // 症状チェック
                transit(TroubleFragment.newInstance(category.category))
            } else {
                // 症状チェックのないサービスはサポートページを開く
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(category.category.supportTopUrl)))
            }
        }
        return button
    }

    /**
     * Cells share the row width equally.
     */
    private fun cellLayoutParams(): TableRow.LayoutParams {
        val height = UiUtils.convertDp2Px(BUTTON_HEIGHT, requireContext()).toInt()
        val margin = resources.getDimension(R.dimen.category_button_margin_horizontal).toInt()
        return TableRow.LayoutParams(0, height, 1f).apply {
            setMargins(margin, 0, margin, resources.getDimension(R.dimen.category_button_margin_bottom).toInt())
        }
    }

    /**
     * TutorialMachineFragment lists the devices of the five services that are not marked deleted,
     * and closes itself when there is none, so the tutorial area is shown only when it has one.
     */
    private fun hasTutorial(): Boolean {
        val prefix = getString(R.string.prefs_value_already_read_prefix)
        return User.instance.outletInfo.any { outlet ->
            if (!TutorialMachineFragment.isValid(outlet.category)) {
                false
            } else {
                // Same key as TutorialMachineFragment: a device without a model number goes by the
                // service's button text.
                val modelNo = if (outlet.modelNo.isNullOrEmpty()) {
                    ServiceCategory.fromName(outlet.category!!).buttonText
                } else {
                    outlet.modelNo
                }
                PrefsUtils.get(requireContext(), prefix + outlet.outlet + modelNo,
                    TutorialMachineFragment.READ_STATE_NOT) != TutorialMachineFragment.READ_STATE_DELETE
            }
        }
    }

    private fun transit(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.nav_host_fragment, fragment)
            .addToBackStack(fragment.tag)
            .commit()
    }
}
