/*
 * Builds a tutorial picker from the current user's outlet list by grouping outlets into five
 * per-category maps keyed by model number, leaving out any model whose saved read state is the
 * delete value. The summed map sizes then choose one of three paths. With zero models the screen
 * pops itself. With one model it records that model as read and replaces itself with that model's
 * tutorial. Otherwise it fills five category sections with one button per model, and each button
 * saves the read state and opens the tutorial on the back stack.
 */
package jp.co.caldaza.superapp.ui.menu.support.tutorial

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TableRow

import androidx.core.widget.TextViewCompat

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.const.ServiceCategory
import jp.co.caldaza.superapp.models.OutletInfo
import jp.co.caldaza.superapp.models.TutorialLayout
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.utils.PrefsUtils
import jp.co.caldaza.superapp.utils.UiUtils

class TutorialMachineFragment : BaseFragment() {
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.tutorial_machine_fragment, container, false)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		view?.findViewById<ImageButton>(R.id.back_button)?.setOnClickListener {
			requireActivity().supportFragmentManager.popBackStack()
		}

		requireActivity().setTitle(getString(R.string.tutorial_title))

		// Each map is keyed by model number, or by the category's button text when the number is
		// missing, so one key stands for one model per category.
		val tvMap: MutableMap<String, OutletInfo> = mutableMapOf()
		val netMap: MutableMap<String, OutletInfo> = mutableMapOf()
		val mobileMap: MutableMap<String, OutletInfo> = mutableMapOf()
		val homeMap: MutableMap<String, OutletInfo> = mutableMapOf()
		val phoneMap: MutableMap<String, OutletInfo> = mutableMapOf()
		val outletInfo =  User.getInstance().outletInfo
		// Every outlet with a category is offered to all five maps, and setServiceMap stores it
		// only where the category name matches.
		for (outlet in outletInfo) {
			if (!(outlet.category.isNullOrEmpty())) {
				setServiceMap(ServiceCategory.TV.categoryName,tvMap,outlet)
				setServiceMap(ServiceCategory.NET.categoryName,netMap,outlet)
				setServiceMap(ServiceCategory.MOBILE.categoryName,mobileMap,outlet)
				setServiceMap(ServiceCategory.HOME.categoryName,homeMap,outlet)
				setServiceMap(ServiceCategory.PHONE.categoryName,phoneMap,outlet)
			}
		}
		// This counts distinct model keys. For example, two TV models plus one phone model give 3,
		// which takes the button-list path.
		val total = tvMap.size + netMap.size + mobileMap.size + homeMap.size + phoneMap.size
		when (total) {
			0 -> {
				requireActivity().supportFragmentManager.popBackStack()
			}
			1 -> {
				// A single model: mark it read and open its tutorial directly
				var map: MutableMap<String, OutletInfo>? = null
				when {
					// SKIP_ALL_MODELNO_COUNT is 1 and the total is 1, so exactly one map has one
					// entry and the others are empty. That guarantees map is set before the
					// non-null assertion below.
					tvMap.size == SKIP_ALL_MODELNO_COUNT -> {
						map = tvMap
					}
					netMap.size == SKIP_ALL_MODELNO_COUNT -> {
						map = netMap
					}
					mobileMap.size == SKIP_ALL_MODELNO_COUNT -> {
						map = mobileMap
					}
					homeMap.size == SKIP_ALL_MODELNO_COUNT -> {
						map = homeMap
					}
					phoneMap.size == SKIP_ALL_MODELNO_COUNT -> {
						map = phoneMap
					}
				}
				when {
					(map!!.iterator().hasNext()) -> {
						val entry = map.iterator().next()
						// The key is the prefix string, then the outlet, then the model key. It
						// has the same shape setServiceMap reads, so later visits see
						// READ_STATE_READ here.
						PrefsUtils.save(requireContext(), getString(R.string.prefs_value_already_read_prefix) + entry.value.outlet + entry.key, READ_STATE_READ)
						val fragment = entry.value.category?.let {
							TutorialFragment.newInstance(
									ServiceCategory.fromName(entry.value.category!!),
									entry.value.modelNo)
						}
						// The transaction is not added to the back stack, unlike the button path,
						// so going back skips this picker.
						requireActivity().supportFragmentManager
								.beginTransaction()
								.replace(R.id.nav_host_fragment, fragment!!)
								.commit()
					}
				}
			}
			else -> {
				// Each TutorialLayout gathers the five views of one category section: comment
				// label, machine table, horizontal scroll, linear layout and divider line.
				val tvTutorialLayout = TutorialLayout(requireView().findViewById(R.id.tvComment), requireView().findViewById(R.id.machineTv), requireView().findViewById(R.id.horizontalScrollTv), requireView().findViewById(R.id.linearLayoutTv), requireView().findViewById(R.id.tvLine))
				val netTutorialLayout = TutorialLayout(requireView().findViewById(R.id.netComment), requireView().findViewById(R.id.machineNet), requireView().findViewById(R.id.horizontalScrollNet), requireView().findViewById(R.id.linearLayoutNet), requireView().findViewById(R.id.netLine))
				val mobileTutorialLayout = TutorialLayout(requireView().findViewById(R.id.mobileComment), requireView().findViewById(R.id.machineMobile), requireView().findViewById(R.id.horizontalScrollMobile), requireView().findViewById(R.id.linearLayoutMobile), requireView().findViewById(R.id.mobileLine))
				val homeTutorialLayout = TutorialLayout(requireView().findViewById(R.id.homeComment), requireView().findViewById(R.id.machineHome), requireView().findViewById(R.id.horizontalScrollHome), requireView().findViewById(R.id.linearLayoutHome), requireView().findViewById(R.id.homeLine))
				val phoneTutorialLayout = TutorialLayout(requireView().findViewById(R.id.phoneComment), requireView().findViewById(R.id.machinePhone), requireView().findViewById(R.id.horizontalScrollPhone), requireView().findViewById(R.id.linearLayoutPhone), requireView().findViewById(R.id.phoneLine))
				setMachineNameList(tvMap, tvTutorialLayout, ServiceCategory.TV)
				setMachineNameList(netMap, netTutorialLayout, ServiceCategory.NET)
				setMachineNameList(mobileMap, mobileTutorialLayout, ServiceCategory.MOBILE)
				setMachineNameList(homeMap, homeTutorialLayout, ServiceCategory.HOME)
				setMachineNameList(phoneMap, phoneTutorialLayout, ServiceCategory.PHONE)
			}
		}
	}

	private fun setServiceMap(serviceCategory: String, map:MutableMap<String, OutletInfo>, outlet: OutletInfo) {
		// The category must equal the name exactly; differing case or spacing leaves the outlet
		// out of this map.
		if (serviceCategory == outlet.category) {
			val modelNo = outlet.modelNo
			// Outlets without a model number are listed under the category's button text
			val modelKey = if (modelNo.isNullOrEmpty()) {
				ServiceCategory.fromName(serviceCategory).buttonText
			} else {
				modelNo
			}
			// When several outlets share a model key, the first one seen is kept. Later ones are
			// not checked against the preferences and do not replace it.
			if (!map.containsKey(modelKey)) {
				// With nothing saved, the default READ_STATE_NOT is returned, so unseen models are
				// listed. Only READ_STATE_DELETE hides a model; read ones stay.
				val read = PrefsUtils.get(requireContext(), getString(R.string.prefs_value_already_read_prefix) + outlet.outlet + modelKey, READ_STATE_NOT)
				if (READ_STATE_DELETE != read) {
					modelKey?.let { map[it] = outlet }
				}
			}
		}
	}

	private fun setMachineNameList(modelNoMap: Map<String, OutletInfo>, tutorialLayout: TutorialLayout, serviceCategory: ServiceCategory) {
		var tableRow: TableRow? = null
		// A row is inflated only when the index equals MODEL_NO_INDEX (0). Every later button is
		// appended to that same row, so each category gets a single row of buttons.
		modelNoMap.entries.forEachIndexed { i, entry ->
			val button = Button(context)
			button.isAllCaps = false
			button.text = entry.key
			button.gravity = Gravity.CENTER
			TextViewCompat.setTextAppearance(button, R.style.TextStyleNanoB)
			button.setBackgroundResource(R.drawable.tutorial_machine_button)
			button.includeFontPadding = false
			// The fixed 148 by 48 dp size is converted to pixels for the current screen density
			// and truncated to whole pixels.
			val width = UiUtils.convertDp2Px(BUTTON_WIDTH, requireContext()).toInt()
			val height = UiUtils.convertDp2Px(BUTTON_HEIGHT, requireContext()).toInt()
			val layoutParams = TableRow.LayoutParams(width, height)
			layoutParams.setMargins(resources.getDimension(R.dimen.category_button_margin_horizontal).toInt(), 0,
					resources.getDimension(R.dimen.category_button_margin_horizontal).toInt(), resources.getDimension(R.dimen.category_button_margin_bottom).toInt())
			button.layoutParams = layoutParams
			if (i == MODEL_NO_INDEX) {
				tableRow = layoutInflater.inflate(R.layout.partial_table_row, null) as TableRow
				// The non-null assertion depends on index 0 coming first, which forEachIndexed
				// guarantees, so the row exists before any button is added.
				tableRow!!.isBaselineAligned = false
				tutorialLayout.tableLayout!!.addView(tableRow)
			}
			tableRow!!.addView(button)
			// Clearing the state list animator removes the default press elevation animation, so
			// the fixed elevation set next stays in effect.
			button.stateListAnimator = null
			button.elevation = resources.getDimension(R.dimen.category_button_shadow)
			// Clicking records the model as read under the same key format and opens the tutorial.
			// The transaction is added to the back stack, so back returns to this list.
			button.setOnClickListener {
				PrefsUtils.save(requireContext(), getString(R.string.prefs_value_already_read_prefix) + entry.value.outlet + entry.key, READ_STATE_READ)
				val fragment =TutorialFragment.newInstance(
						serviceCategory,
						entry.value.modelNo)
				requireActivity().supportFragmentManager
						.beginTransaction()
						.replace(R.id.nav_host_fragment, fragment)
						.addToBackStack(fragment.tag)
						.commit()
			}
		}
		// A category with no models hides all five of its views. A filled one shows them and
		// labels the section with the category's button text.
		if (modelNoMap.isNotEmpty()) {
			tutorialLayout.comment!!.text = serviceCategory.buttonText
			tutorialLayout.comment!!.visibility = View.VISIBLE
			tutorialLayout.tableLayout!!.visibility = View.VISIBLE
			tutorialLayout.horizontalScrollView!!.visibility = View.VISIBLE
			tutorialLayout.linearLayout!!.visibility = View.VISIBLE
			tutorialLayout.line!!.visibility = View.VISIBLE
		} else {
			tutorialLayout.comment!!.visibility = View.GONE
			tutorialLayout.tableLayout!!.visibility = View.GONE
			tutorialLayout.horizontalScrollView!!.visibility = View.GONE
			tutorialLayout.linearLayout!!.visibility = View.GONE
			tutorialLayout.line!!.visibility = View.GONE
		}
	}

	companion object {
		private const val MODEL_NO_INDEX = 0
		private const val BUTTON_WIDTH = 148f
		private const val BUTTON_HEIGHT = 48f
		fun newInstance(): TutorialMachineFragment {
			return TutorialMachineFragment()
		}

		/**
		 * Returns true only for one of the five category names compared exactly; null and any
		 * other string give false.
		 */
		fun isValid(serviceType: String?): Boolean {
			return (serviceType == ServiceCategory.TV.categoryName
					|| serviceType == ServiceCategory.NET.categoryName
					|| serviceType == ServiceCategory.MOBILE.categoryName
					|| serviceType == ServiceCategory.HOME.categoryName
					|| serviceType == ServiceCategory.PHONE.categoryName)
		}
		/**
		 * Read states are saved per outlet and model. 0 is the default when unset, 1 is written on
		 * opening a tutorial, and 2 removes the model from the list.
		 */
		const val READ_STATE_NOT = 0
		const val READ_STATE_READ = 1
		const val READ_STATE_DELETE = 2
		private const val SKIP_ALL_MODELNO_COUNT = 1
		private const val SKIP_MODELNO_COUNT = 1
	}
}
