/*
 * Shows a paged list of TV programs in one of three tab modes, chosen by the BUNDLE_KEY_TABTEXT
 * argument: on air now ("0"), the broadcast schedule ("1"), or the schedule opened with a
 * condition ("2"). onCreateView builds the list, the adapter and the band-menu listeners.
 * onActivityCreated wires buttons found in the activity, picks the starting network from
 * preferences for the tab, sets the area and decides whether to show the TV setup prompt. Filter
 * changes mostly follow one order: set the network, time range or genre on tvListViewModel,
 * persist the choice with PrefsUtils, show the progress bar, then call clearPrograms, while the
 * response observer hides the progress bar. The open or closed state of the band menu is kept in
 * bandMenuOpened, which the open click, closeAnimation and handleActionDown share, and touches
 * reach handleActionDown through TopViewGroup only between onResume and onPause.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import jp.co.caldaza.superapp.MainApplication
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.databinding.TvListFragmentBinding
import jp.co.caldaza.superapp.models.Program
import jp.co.caldaza.superapp.models.TvSeqInfo
import jp.co.caldaza.superapp.ui.ActionLogManager
import jp.co.caldaza.superapp.ui.BaseActivity
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.ui.menu.tv_guide.TvGuideFragment
import jp.co.caldaza.superapp.ui.top.MotionEventListener
import jp.co.caldaza.superapp.ui.top.TopViewGroup
import jp.co.caldaza.superapp.utils.PrefsUtils

/**
 * Implements MotionEventListener so that TopViewGroup, where this fragment registers itself in
 * onResume, can pass it ACTION_DOWN events through handleActionDown.
 */
class TvListFragment : BaseFragment(), MotionEventListener {

    /**
     * The tab codes are compared with the BUNDLE_KEY_TABTEXT argument. BROADCAST_NETWORK_MENU is
     * the value the band-menu clicks use for both schedule tabs, and the other BUNDLE_KEY_* names
     * are argument keys read here or written for the search screen.
     */
    companion object {
        const val TAG_NAME = "tvlist"
        const val LIST = "List"
        const val NOW_ON_AIR = "0"
        const val BROADCAST_SCHEDULE = "1"
        const val BROADCAST_SCHEDULE_MENU = "2"
        const val BROADCAST_NETWORK_MENU = "3"
        const val BUNDLE_KEY_FORMAT = "BUNDLE_KEY_FORMAT"
        const val BUNDLE_KEY_GENRE = "BUNDLE_KEY_GENRE"
        const val BUNDLE_KEY_CONDITION = "BUNDLE_KEY_CONDITION"
        const val BUNDLE_KEY_SINCETIME = "BUNDLE_KEY_SINCETIME"
        const val BUNDLE_KEY_UNTILTIME = "BUNDLE_KEY_UNTILTIME"
        const val BUNDLE_KEY_TABTEXT = "BUNDLE_KEY_TABTEXT"
        const val ALLGENRE = ""
        const val BUNDLE_KEY_TABNAME = "BUNDLE_KEY_TABNAME"

        /**
         * Returns a fragment with no arguments, so tabName is null and no tab branch in
         * onActivityCreated runs until arguments are set.
         */
        fun newInstance() = TvListFragment()
    }

    /**
     * Shared with TvSeqListFragment, which selectArea builds with this instance.
     */
    internal lateinit var tvListViewModel: TvListViewModel
    lateinit var binding: TvListFragmentBinding
    private lateinit var adapter: ProgramAdapter
    /**
     * Set true by the band-menu open click and false by closeAnimation; handleActionDown only acts
     * on touches while it is true.
     */
    var bandMenuOpened = false
    /**
     * Both animations are loaded in onCreateView and used crosswise: opening plays inAnimation on
     * extendMenu and outAnimation on fanctionButton, and closeAnimation swaps them.
     */
    var inAnimation: Animation? = null
    var outAnimation: Animation? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the fragment, not to its view, so a new view built by onCreateView gets the
        // same view model and its current filters.
        tvListViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            TvListViewModel::class.java
        )

        binding = DataBindingUtil.inflate(inflater, R.layout.tv_list_fragment, container, false)

        // One vertical list with a divider between rows; setHasFixedSize tells RecyclerView that
        // item changes do not change its own size.
        binding.tvListRecyclerview.layoutManager = LinearLayoutManager(context)
        binding.tvListRecyclerview.setHasFixedSize(true)
        val dividerItemDecoration =
            DividerItemDecoration(binding.tvListRecyclerview.context, DividerItemDecoration.VERTICAL)
        binding.tvListRecyclerview.addItemDecoration(dividerItemDecoration)

        adapter = ProgramAdapter(requireContext())

        tvListViewModel.mProgramPagedList?.removeObservers(this)
        // Each new PagedList from the view model replaces the adapter's list. Observing with
        // viewLifecycleOwner ties the observer to this view.
        tvListViewModel.mProgramPagedList?.observe(viewLifecycleOwner, object : Observer<PagedList<Program>> {
            override fun onChanged(t: PagedList<Program>?) {
                t?.let {
                    adapter.submitList(it)
                    adapter.notifyDataSetChanged()
                }
            }
        })

        binding.tvListRecyclerview.adapter = adapter

        inAnimation = AnimationUtils.loadAnimation(MainApplication.applicationContext(), R.anim.nav_default_enter_anim)
        outAnimation = AnimationUtils.loadAnimation(MainApplication.applicationContext(), R.anim.nav_default_exit_anim)

        // Opens the band menu: extendMenu animates in and fanctionButton animates out and becomes
        // INVISIBLE, so it keeps its space in the layout.
        binding.fanctionButton.setOnClickListener {
            binding.extendMenu.startAnimation(inAnimation)
            binding.extendMenu.visibility = View.VISIBLE
            binding.fanctionButton.startAnimation(outAnimation)
            binding.fanctionButton.visibility = View.INVISIBLE
            bandMenuOpened = true
        }

        // Only this copy is remapped. For example, tab "2" becomes "3", so a band-menu click on
        // that tab takes the one-week branch of changeNetworkType instead of reading
        // BUNDLE_KEY_SINCETIME and BUNDLE_KEY_UNTILTIME again.
        var tabName = arguments?.getString(BUNDLE_KEY_TABTEXT)

        // Broadcast schedule tabs (1, 2) switch networks like the network menu (3)
        when(tabName) {
            BROADCAST_SCHEDULE,
            BROADCAST_SCHEDULE_MENU -> {
                tabName = BROADCAST_NETWORK_MENU
            }
        }

        binding.terrestrial.setOnClickListener {

            // A null argument turns into the text "null" here. That matches no tab branch in
            // changeNetworkType, so no network or range is set, but the list is still cleared, the
            // buttons restyled and the choice logged.
            changeNetworkType(binding.terrestrial.text.toString(), true, tabName.toString())
            closeAnimation()
        }

        binding.bs.setOnClickListener {

            changeNetworkType(binding.bs.text.toString(), true, tabName.toString())
            closeAnimation()
        }

        binding.bs4k.setOnClickListener {
            changeNetworkType(binding.bs4k.text.toString(), true, tabName.toString())
            closeAnimation()
        }

        binding.catv.setOnClickListener {
            // For CATV the user's tvServiceFlg decides whether programs load. When it is false,
            // changeNetworkType shows the no-contract view and CatvDialogFragment instead.
            val isCatv = User.instance.tvServiceFlg
            changeNetworkType(binding.catv.text.toString(), isCatv, tabName.toString())
            closeAnimation()
        }

        binding.comunity.setOnClickListener {
            changeNetworkType(binding.comunity.text.toString(), true, tabName.toString())
            closeAnimation()
        }

        // The detail fragment is built for every click, but it is only shown when the URL is not
        // empty.
        adapter.setOnItemClickListener(object : ProgramAdapter.OnItemClickListener {
            override fun onItemClickListener(url: String) {
                val programDetailFragment = ProgramDetailFragment.newInstance(url)
                if (url.isNotEmpty()) {
                    // It is added to the back stack, so Back returns to this list.
                    activity?.supportFragmentManager?.beginTransaction()?.replace(
                        R.id.nav_host_fragment, programDetailFragment)?.addToBackStack(programDetailFragment.tag)?.commit()
                }
            }
        })

        return binding.root
    }

    /**
     * Uses activity.findViewById because several of these views are looked up through the
     * activity's view tree; this fragment's view is attached to it by this point.
     */
    @SuppressLint("SimpleDateFormat")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Setup runs on every creation, also when the fragment is recreated from saved state, as
        // the views these listeners and tab settings go to are new then too.
        run {

            // This is the raw argument, not the remapped one from onCreateView, so tab "2" still
            // reaches its own branch below and changeNetworkType.
            val tabName = arguments?.getString(BUNDLE_KEY_TABTEXT)
            Log.i("tabName", tabName.toString())
            // A missing genre argument falls back to ALLGENRE, which the schedule tab passes to
            // setGenreId.
            val strGenre = arguments?.getString(BUNDLE_KEY_GENRE) ?: ALLGENRE
            val activity = requireActivity()

            // The view is the owner here, so this observer ends with the view and hides the
            // progress bar on every response until then.
            tvListViewModel.response.observe(viewLifecycleOwner, object : Observer<String?> {
                override fun onChanged(s: String?) {
                    (activity as BaseActivity).hideProgressBar()
                }
            })

            val oneweekButton: Button = activity.findViewById(R.id.oneweek_button)
            val ui = activity.findViewById<View>(R.id.tv_setup_view)
            val uiTitle = activity.findViewById<TextView>(R.id.tv_setup_view_title)
            val uiText = activity.findViewById<TextView>(R.id.tv_setup_view_text)
            val button = activity.findViewById<View>(R.id.change_butto_rui)
            val genreArea = activity.findViewById<LinearLayout>(R.id.button_genrearea)
            val conditionButton = activity.findViewById<Button>(R.id.button_condition)
            val todayButton = activity.findViewById<Button>(R.id.today_button)
            val tommorowButton = activity.findViewById<Button>(R.id.tommorow_button)
            val otherButton = activity.findViewById<Button>(R.id.other_button)
            val mySwipeRefreshLayout: SwipeRefreshLayout = activity.findViewById(R.id.swipe_refresh)
            val recyclerView: RecyclerView = activity.findViewById<RecyclerView>(R.id.tv_list_recyclerview)
            recyclerView.addOnScrollListener(object :RecyclerView.OnScrollListener() {
            })

            // A pull to refresh reloads by tab and also closes the band menu, so the menu is not
            // left open over the new list.
            mySwipeRefreshLayout.setOnRefreshListener(
                object : SwipeRefreshLayout.OnRefreshListener {
                    override fun onRefresh() {
                        reload(mySwipeRefreshLayout, tabName)

                        // Close the band menu if it is open
                        if (binding.extendMenu.visibility == View.VISIBLE) {
                            closeAnimation()
                        }
                    }
                }
            )

            // Open the program guide grid
            view?.findViewById<ImageButton>(R.id.button_tv_grid)?.setOnClickListener{
                val nextFrag = TvGuideFragment.newInstance()
                val activity = requireActivity()
                activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.nav_host_fragment, nextFrag)
                    .addToBackStack(tag)
                    .commit()
            }
            // Open the program search
            view?.findViewById<ImageButton>(R.id.button_tv_search)?.setOnClickListener{
                // The search screen receives LIST as its format and the raw tab code, so it knows
                // which tab opened it.
                val bundle = Bundle()
                bundle.putString(BUNDLE_KEY_FORMAT, LIST)
                bundle.putString(BUNDLE_KEY_TABNAME, tabName)
                // Hide the bottom navigation
                activity.findViewById<LinearLayout>(R.id.navigationRootView).visibility = View.GONE
                val nextFrag = TvListSearchFragment.newInstance()
                nextFrag.arguments = bundle
                val activity = requireActivity()
                activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.nav_host_fragment, nextFrag)
                    .addToBackStack(tag)
                    .commit()
            }

            // Passes the current band label as BUNDLE_KEY_NETWORKNAME; changeNetworkType sets that
            // label to the chosen network name. The condition screen replaces frame_layout and
            // goes on the back stack under TAG_NAME.
            conditionButton.setOnClickListener {
                val bundleCondition = Bundle()

                // Hide the bottom navigation
                val bottomNavigation = activity.findViewById<LinearLayout>(R.id.navigationRootView)
                bottomNavigation.visibility = View.GONE

                bundleCondition.putString("BUNDLE_KEY_NETWORKNAME", binding.fanctionButton.text.toString())

                val fragment = ChangeConditionFragment()
                fragment.arguments = bundleCondition
                activity.supportFragmentManager.beginTransaction().replace(R.id.frame_layout, fragment).addToBackStack(TAG_NAME).commit()
            }

            // Both bounds are computed once, when this setup runs. A day button tapped later still
            // sends these values: if setup ran at 09:05 and the tap comes at 10:00, sinceTime
            // still ends in 0905. untilTime comes from createOneweek.
            val dateFormatForView = SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault())
            val sinceTime = dateFormatForView.format(Date())
            val untilTime = createOneweek()

            // The today, tomorrow and other buttons all do the same work. Each persists the range
            // with save, sets it on the view model, clears the list, then hides itself and shows
            // oneweekButton; they differ only in which button is hidden.
            val todayButtonOnClickListener = View.OnClickListener {
                (activity as? BaseActivity)?.showProgressBar()
                save(sinceTime, untilTime)
                tvListViewModel.setTimeRange(sinceTime, untilTime)
                tvListViewModel.clearPrograms()

                todayButton.visibility = View.GONE
                oneweekButton.visibility = View.VISIBLE
            }
            todayButton.setOnClickListener(todayButtonOnClickListener)

            tommorowButton.setOnClickListener {
                (activity as? BaseActivity)?.showProgressBar()
                save(sinceTime, untilTime)
                tvListViewModel.setTimeRange(sinceTime, untilTime)
                tvListViewModel.clearPrograms()

                tommorowButton.visibility = View.GONE
                oneweekButton.visibility = View.VISIBLE
            }

            otherButton.setOnClickListener {
                (activity as? BaseActivity)?.showProgressBar()
                save(sinceTime, untilTime)
                tvListViewModel.setTimeRange(sinceTime, untilTime)
                tvListViewModel.clearPrograms()

                otherButton.visibility = View.GONE
                oneweekButton.visibility = View.VISIBLE
            }

            // Sets up the screen for the tab. Each branch starts from the network saved for that
            // tab and falls back to the terrestrial label. A null code or "3" matches no branch
            // here, so no initial network is loaded.
            when (tabName) {
                NOW_ON_AIR -> {
                    button.visibility = View.GONE
                    // The on-air tab hides the grid button, the day buttons and the condition
                    // button and builds the genre chips. changeNetworkType saves the chosen
                    // network back to the same onair key.
                    changeNetworkType(PrefsUtils[requireContext(), R.string.prefs_value_onair_network_no, getString(R.string.terrestrial_button)].toString(), true, tabName)
                    view?.findViewById<ImageButton>(R.id.button_tv_grid)?.visibility =View.GONE
                    todayButton.visibility = View.GONE
                    tommorowButton.visibility = View.GONE
                    oneweekButton.visibility = View.GONE
                    conditionButton.visibility = View.GONE
                    createGenreArea()
                }
                // setGenreId and setSortOrder run after the clearPrograms inside
                // changeNetworkType; the clearPrograms after selectArea below comes after both.
                BROADCAST_SCHEDULE -> {
                    changeNetworkType(PrefsUtils[requireContext(), R.string.prefs_value_broadcast_network_no, getString(R.string.terrestrial_button)].toString(), true, tabName)
                    tommorowButton.visibility = View.GONE
                    otherButton.visibility = View.GONE
                    view?.findViewById<ImageButton>(R.id.button_tv_grid)?.visibility =View.VISIBLE
                    view?.findViewById<ImageButton>(R.id.button_tv_search)?.visibility = View.VISIBLE
                    genreArea.visibility = View.GONE
                    tvListViewModel.setGenreId(strGenre)
                    tvListViewModel.setSortOrder("0")
                }
                // The condition text from the arguments picks which single day button shows. For
                // example, a text equal to the today_button string shows only todayButton. Any
                // other text, null included, shows otherButton, whose text changeNetworkType has
                // already set to that condition.
                BROADCAST_SCHEDULE_MENU -> {
                    changeNetworkType(PrefsUtils[requireContext(), R.string.prefs_value_broadcast_network_no, getString(R.string.terrestrial_button)].toString(), true, tabName)
                    genreArea.visibility = View.GONE
                    val conditionText = arguments?.getString(BUNDLE_KEY_CONDITION)
                    if (conditionText == getString(R.string.today_button)) {
                        todayButton.visibility = View.VISIBLE
                        tommorowButton.visibility = View.GONE
                        oneweekButton.visibility = View.GONE
                        otherButton.visibility = View.GONE
                    } else if (conditionText == getString(R.string.tommorow_button)) {
                        todayButton.visibility = View.GONE
                        tommorowButton.visibility = View.VISIBLE
                        oneweekButton.visibility = View.GONE
                        otherButton.visibility = View.GONE
                    } else if (conditionText == getString(R.string.text_all)) {
                        todayButton.visibility = View.GONE
                        tommorowButton.visibility = View.GONE
                        oneweekButton.visibility = View.VISIBLE
                        otherButton.visibility = View.GONE
                    } else {
                        todayButton.visibility = View.GONE
                        tommorowButton.visibility = View.GONE
                        oneweekButton.visibility = View.GONE
                        otherButton.visibility = View.VISIBLE
                    }
                }
            }

            // Passing null sets the area without opening the area picker.
            selectArea(null)

            (activity as? BaseActivity)?.showProgressBar()
            // This runs after the tab branch has set the network, time range, genre and sort
            // order, so this clear uses all of them.
            tvListViewModel.clearPrograms()

            // Passing the fragment's view makes selectArea open the area picker; selectArea makes
            // this button visible again whenever there are several areas.
            activity.findViewById<Button>(R.id.change_regeon).setOnClickListener {
                // The button is hidden while the picker opens; selectArea makes it visible again
                // at its end when there are several areas.
                if (it.visibility == View.VISIBLE) {
                    it.visibility = View.INVISIBLE
                    selectArea(this.view)
                }
            }

            // Link users get their own title and text in the setup prompt; other users keep the
            // texts set in the layout.
            if (User.instance.isLinkUser()) {
                uiTitle.text = getString(R.string.skip_tv_setup_title_link)
                uiText.text = getString(R.string.skip_tv_setup_text_link)
            }

            // Both flags default to true, so on first use the prompt shows while setup is
            // required.
            val tvSetupDialogDisplayFlg = PrefsUtils[requireContext(), R.string.tv_setup_dialog_display_flag, true]
            val tvSetupRequiredFlg = PrefsUtils[requireContext(), R.string.tv_setup_required_flag, true]

            // Show the TV setup prompt while setup is still required
            if (tvSetupRequiredFlg) {
                // A false display flag means the user pressed skip. The prompt returns only once
                // the saved skip day plus three days is not after now. For example, a skip saved
                // as day D is parsed as midnight of D, so the prompt shows again from midnight of
                // D+3. With no saved day it stays hidden.
                if (!tvSetupDialogDisplayFlg) {
                    val tvSetupSkipButtonClickDate = PrefsUtils[requireContext(), R.string.tv_setup_skip_button_click_date]
                    if (!tvSetupSkipButtonClickDate.isNullOrEmpty()) {
                        // Show it again three days after the skip button was pressed
                        val formatter = SimpleDateFormat("yyyyMMdd")
                        val dateFrom = formatter.parse(tvSetupSkipButtonClickDate)
                        val c = Calendar.getInstance()
                        c.time = dateFrom
                        c.add(Calendar.DAY_OF_MONTH, 3)
                        val reshowDate = c.time

                        val today = Calendar.getInstance().time

                        if (reshowDate <= today) {
                            // Setting the display flag back to true means later setups show the
                            // prompt through the else branch without checking the date again.
                            PrefsUtils.save(requireContext(), R.string.tv_setup_dialog_display_flag, true)
                            ui.visibility = View.VISIBLE
                        }
                    }
                } else {
                    ui.visibility = View.VISIBLE
                }
            }

            // Skip the TV setup and remember the day
            activity.findViewById<Button>(R.id.skip_tv_setup_button).setOnClickListener {
                // Only the day is stored, in the same yyyyMMdd pattern that the reshow check above
                // parses.
                val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
                PrefsUtils.save(requireContext(), R.string.tv_setup_skip_button_click_date, today)
                PrefsUtils.save(requireContext(), R.string.tv_setup_dialog_display_flag, false)
                ui.visibility = View.GONE
            }
            // Open the setup guide matching the user type
            activity.findViewById<Button>(R.id.tv_setup_button).setOnClickListener {
                // The user type picks the setup dialog; both dialogs are shown in
                // childFragmentManager under the same tag.
                if (User.instance.isLinkUser()) {
                    SetupLinkAppDialogFragment().show(childFragmentManager, "FullScreenAppInformationDialog")
                } else {
                    SetupMyjcomDialogFragment().show(childFragmentManager, "FullScreenAppInformationDialog")
                }
            }

        }

    }

     /**
      * Sets User.instance.areaId from the user's tvSeqList. With one area it stores that area and
      * hides change_regeon. With several it stores the first area only when areaId is not yet
      * positive, opens TvSeqListFragment when a view is passed, and shows change_regeon. With no
      * areas nothing is stored. In every case it ends by showing the progress bar and clearing the
      * list.
      */
     fun selectArea(view: View?) {
        val activity = requireActivity()
        val menu = activity.findViewById<Button>(R.id.change_regeon)
        val commonNetworkMenu = ActivityCommon(requireContext())
        val seqList: Array<TvSeqInfo> = User.instance.tvSeqList

        // Checking the size first keeps seqList.get(0) below from running on an empty array.
        if (User.instance.tvSeqList.size > 0) {
            if (User.instance.tvSeqList.size <= 1) {
                // Only one area: use it and hide the region button
                User.instance.areaId = seqList.get(0).areaId
                User.instance.storeAreaId()

                menu.visibility = View.INVISIBLE

            } else {

                // Several areas: default to the first one if none is set
                if (User.instance.areaId <= 0) {
                    // An areaId of zero or less counts as unset; an area the user already chose is
                    // kept.
                    User.instance.areaId = seqList.get(0).areaId
                    User.instance.storeAreaId()
                }

                // onActivityCreated passes null and the change_regeon click passes this.view, so
                // the picker only opens on that click.
                if (view != null) {

                    val bundle = Bundle().apply {

                        putString("message", getString(R.string.tv_list_change_region_caption))

                        // The picker gets the area names in tvSeqList order, together with the
                        // shared view model passed to its constructor.
                        putStringArray("tvSeqs", seqList.map { it.tvSeqName }.toTypedArray())
                    }


                    val tvArea = TvSeqListFragment(tvListViewModel).apply {

                        arguments = bundle
                    }
                    tvArea.show(activity.supportFragmentManager, TvSeqListFragment.TAG)
                }

                menu.visibility = View.VISIBLE
            }
        }

        (activity as? BaseActivity)?.showProgressBar()
        tvListViewModel.clearPrograms()
     }

    /**
     * Reverses the open click in onCreateView: outAnimation on extendMenu, inAnimation on
     * fanctionButton. The visibility is set right after the animations start.
     */
    fun closeAnimation() {
        binding.extendMenu.startAnimation(outAnimation)
        binding.fanctionButton.startAnimation(inAnimation)
        binding.extendMenu.visibility = View.INVISIBLE
        binding.fanctionButton.visibility = View.VISIBLE
        bandMenuOpened = false
    }

    /**
     * With isGetProgram true it sets the network and time range by tab code, saves them, clears
     * the list and shows the list view again. With false it shows the no-contract view, disables
     * the condition button and opens CatvDialogFragment. In both cases it then styles the five
     * band buttons, shows networkName on fanctionButton and logs it. A name that matches no button
     * label leaves the styles as they were.
     */
    private fun changeNetworkType(networkName: String, isGetProgram: Boolean, tabName: String) {

        val activity = requireActivity()
        val conditionButton: Button = activity.findViewById(R.id.button_condition)
        val oneweekButton: Button = activity.findViewById(R.id.oneweek_button)
        val todayButton: Button = activity.findViewById(R.id.today_button)
        val tommorowButton: Button = activity.findViewById(R.id.tommorow_button)
        val otherButton: Button = activity.findViewById(R.id.other_button)
        // otherButton is hidden on every call; only the BROADCAST_SCHEDULE_MENU branch shows it
        // again.
        otherButton.visibility = View.GONE
        val button: View = activity.findViewById(R.id.change_butto_rui)

        if (isGetProgram) {
            // sinceTime is now to the minute, 12 digits in yyyyMMddHHmm. untilTime is the 23:59
            // end from createOneweek.
            val dateFormatForView = SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault())
            val sinceTime = dateFormatForView.format(Date())
            val untilTime = createOneweek()
            conditionButton.isEnabled = true

            when (tabName) {

                NOW_ON_AIR -> {
                    val defaultGenre = ""
                    val context = requireContext()
                    // The network is matched by the CATV button's label. Only CATV shows
                    // change_butto_rui and brings back the saved CATV genre filter; other networks
                    // clear the genre.
                    if (networkName == binding.catv.text.toString()) {
                        button.visibility = View.VISIBLE
                        tvListViewModel.setNetworkType(networkName)
                        // The on-air tab uses the same instant for both bounds, so the range is
                        // the single minute of now.
                        tvListViewModel.setTimeRange(sinceTime, sinceTime)
                        // Restore the saved CATV genre filter
                        tvListViewModel.setGenreId(PrefsUtils[context, R.string.prefs_value_nowonair_catv_genre, defaultGenre].toString())
                    } else {
                        button.visibility = View.GONE
                        tvListViewModel.setNetworkType(networkName)
                        tvListViewModel.setTimeRange(sinceTime, sinceTime)
                        tvListViewModel.setGenreId("")
                    }
                    // Saved for every network, so the next setup of the on-air tab starts from
                    // this choice.
                    PrefsUtils.save(context, R.string.prefs_value_onair_network_no, networkName)
                }
                // Both schedule tabs reach this branch through band-menu clicks, which pass "3".
                // The range runs from now to the end of the sixth day, and the saved bounds and
                // text use the same keys that save() writes.
                BROADCAST_SCHEDULE
                    , BROADCAST_NETWORK_MENU -> {
                    tvListViewModel.setNetworkType(networkName)
                    // Show the whole coming week
                    tvListViewModel.setTimeRange(sinceTime, untilTime)
                    todayButton.visibility = View.GONE
                    tommorowButton.visibility = View.GONE
                    oneweekButton.visibility = View.VISIBLE

                    val context = requireContext()
                    PrefsUtils.save(context, R.string.prefs_value_broadcast_network_no, networkName)
                    PrefsUtils.save(context, R.string.prefs_value_since_time, sinceTime)
                    PrefsUtils.save(context, R.string.prefs_value_until_time, untilTime)
                    PrefsUtils.save(context, R.string.prefs_value_set_time_text, getString(R.string.text_all))
                }
                // Only reached from onActivityCreated with tab "2", because band-menu clicks remap
                // "2" to "3". The local sinceTime and untilTime hide the outer ones and come from
                // the arguments; missing arguments pass null to setTimeRange.
                BROADCAST_SCHEDULE_MENU -> {
                    val sinceTime = arguments?.getString(BUNDLE_KEY_SINCETIME)
                    val untilTime = arguments?.getString(BUNDLE_KEY_UNTILTIME)
                    val text = arguments?.getString(BUNDLE_KEY_CONDITION)
                    otherButton.visibility = View.VISIBLE
                    otherButton.text = text
                    tvListViewModel.setNetworkType(networkName)
                    tvListViewModel.setTimeRange(sinceTime, untilTime)

                    val context = requireContext()
                    PrefsUtils.save(context, R.string.prefs_value_broadcast_network_no, networkName)
                }
            }

            (activity as? BaseActivity)?.showProgressBar()
            tvListViewModel.clearPrograms()

            if (networkName == binding.catv.text.toString()) {
                conditionButton.isEnabled = true
            }

            // Brings the list back after an earlier call with isGetProgram false hid it behind
            // tvNoContract.
            if (binding.tvListRecyclerview.visibility == View.INVISIBLE) {
                binding.tvNoContract.visibility = View.INVISIBLE
                binding.tvListRecyclerview.visibility = View.VISIBLE
            }
        } else {
            binding.tvListRecyclerview.visibility = View.INVISIBLE
            binding.tvNoContract.visibility = View.VISIBLE
            conditionButton.isEnabled = false
            (CatvDialogFragment()).show(activity.supportFragmentManager, "CatvDialog")
        }

        // The selected button gets an "on" background with colorBackground text, and the others
        // get "off" backgrounds with colorTv text. terrestrial and comunity use the top and bottom
        // rounded-corner shapes; the middle three use stroke shapes.
        val colorOn = resources.getColor(R.color.colorTv)
        val colorOff = resources.getColor(R.color.colorBackground)

        when (networkName) {
            getString(R.string.terrestrial_button) -> {
                binding.terrestrial.setBackgroundResource(R.drawable.shape_rounded_corners_top_on_5dp)
                binding.terrestrial.setTextColor(colorOff)
                binding.bs.setBackgroundResource(R.drawable.stroke_button_off)
                binding.bs.setTextColor(colorOn)
                binding.bs4k.setBackgroundResource(R.drawable.stroke_button_off)
                binding.bs4k.setTextColor(colorOn)
                binding.catv.setBackgroundResource(R.drawable.stroke_button_off)
                binding.catv.setTextColor(colorOn)
                binding.comunity.setBackgroundResource(R.drawable.shape_rounded_corners_bottom_off_5dp)
                binding.comunity.setTextColor(colorOn)
            }
            getString(R.string.bs_button) -> {
                binding.terrestrial.setBackgroundResource(R.drawable.shape_rounded_corners_top_off_5dp)
                binding.terrestrial.setTextColor(colorOn)
                binding.bs.setBackgroundResource(R.drawable.stroke_button_on)
                binding.bs.setTextColor(colorOff)
                binding.bs4k.setBackgroundResource(R.drawable.stroke_button_off)
                binding.bs4k.setTextColor(colorOn)
                binding.catv.setBackgroundResource(R.drawable.stroke_button_off)
                binding.catv.setTextColor(colorOn)
                binding.comunity.setBackgroundResource(R.drawable.shape_rounded_corners_bottom_off_5dp)
                binding.comunity.setTextColor(colorOn)
            }
            getString(R.string.bs4k_button) -> {
                binding.terrestrial.setBackgroundResource(R.drawable.shape_rounded_corners_top_off_5dp)
                binding.terrestrial.setTextColor(colorOn)
                binding.bs.setBackgroundResource(R.drawable.stroke_button_off)
                binding.bs.setTextColor(colorOn)
                binding.bs4k.setBackgroundResource(R.drawable.stroke_button_on)
                binding.bs4k.setTextColor(colorOff)
                binding.catv.setBackgroundResource(R.drawable.stroke_button_off)
                binding.catv.setTextColor(colorOn)
                binding.comunity.setBackgroundResource(R.drawable.shape_rounded_corners_bottom_off_5dp)
                binding.comunity.setTextColor(colorOn)
            }
            getString(R.string.catv_button) -> {
                binding.terrestrial.setBackgroundResource(R.drawable.shape_rounded_corners_top_off_5dp)
                binding.terrestrial.setTextColor(colorOn)
                binding.bs.setBackgroundResource(R.drawable.stroke_button_off)
                binding.bs.setTextColor(colorOn)
                binding.bs4k.setBackgroundResource(R.drawable.stroke_button_off)
                binding.bs4k.setTextColor(colorOn)
                binding.catv.setBackgroundResource(R.drawable.stroke_button_on)
                binding.catv.setTextColor(colorOff)
                binding.comunity.setBackgroundResource(R.drawable.shape_rounded_corners_bottom_off_5dp)
                binding.comunity.setTextColor(colorOn)
            }
            getString(R.string.comunity_button) -> {
                binding.terrestrial.setBackgroundResource(R.drawable.shape_rounded_corners_top_off_5dp)
                binding.terrestrial.setTextColor(colorOn)
                binding.bs.setBackgroundResource(R.drawable.stroke_button_off)
                binding.bs.setTextColor(colorOn)
                binding.bs4k.setBackgroundResource(R.drawable.stroke_button_off)
                binding.bs4k.setTextColor(colorOn)
                binding.catv.setBackgroundResource(R.drawable.stroke_button_off)
                binding.catv.setTextColor(colorOn)
                binding.comunity.setBackgroundResource(R.drawable.shape_rounded_corners_bottom_on_5dp)
                binding.comunity.setTextColor(colorOff)
            }
        }
        // The condition button click passes this label to the condition screen as the network
        // name.
        binding.fanctionButton.text = networkName

        // This is logged on every call, including the no-contract path.
        ActionLogManager.addChannelTypeLog(requireContext(), networkName)
    }

    /**
     * For the on-air tab the single-minute range moves to the current minute before clearing.
     * Other tabs keep their range and only clear. The swipe spinner stops at once and the progress
     * bar shows instead until the response observer hides it.
     */
    private fun reload(mySwipeRefreshLayout: SwipeRefreshLayout, tabName: String?) {
        when (tabName) {
            NOW_ON_AIR -> {
                val dateFormatForView = SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault())
                val sinceTime = dateFormatForView.format(Date())
                val untilTime = sinceTime

                tvListViewModel.setTimeRange(sinceTime, untilTime)
                tvListViewModel.clearPrograms()
            }
            else -> {
                tvListViewModel.clearPrograms()
            }
        }

        (requireActivity() as? BaseActivity)?.showProgressBar()
        mySwipeRefreshLayout.isRefreshing = false


    }

    /**
     * Builds the on-air genre row from the saved comma-separated CATV genre ids. The all-genre
     * toggle is expected at index 0 of button_genrearea, followed by one removable chip per saved
     * id and then a condition button added last. The chips and the toggle keep the saved value and
     * the view model genre matched, and both clear the list after a change.
     */
    private fun createGenreArea() {
        val context = requireContext()
        val contractGenre = PrefsUtils[context, R.string.prefs_value_nowonair_catv_genre, ""]
        val fragmentActivity = requireActivity()
        val linearLayout: LinearLayout = fragmentActivity.findViewById(R.id.button_genrearea)
        val allGenreButton: ToggleButton = fragmentActivity.findViewById(R.id.allgenre_button)
        // Each entry of tvlist_genre is split on its first comma into a label and an id, so every
        // entry needs at least one comma.
        val genreIds = resources.getStringArray(R.array.tvlist_genre)
        val genreNumber = genreIds.size
        val preference = contractGenre?.replace(",","")

        // The saved ids are compared by character count with commas removed. For example, with
        // three entries whose ids are "1", "2" and "3", a saved "1,2,3" becomes "123", of length
        // 3, so the all-genre toggle is checked and no chips are built, just as for an empty
        // value.
        if (preference?.length == genreNumber || preference?.length == 0) {
            // Every genre or no genre selected: treat as all genres
            allGenreButton.isChecked = true
        } else {
            // Add a removable button for each selected genre
            var preferenceName = contractGenre?.split(",")?.toMutableList()

            for (genreId in genreIds) {
                val genreInfo = genreId.split(",")
                val genreText = genreInfo.get(0)
                val genre = genreInfo.get(1)
                // indexOf finds the id anywhere in the saved string. For example, a saved "1,3"
                // and the id "3" give index 2, so a chip is added.
                when (contractGenre!!.indexOf(genre)) {
                    -1 -> {
                    }
                    else -> {
                        val genreButton = Button(context)
                        genreButton.isAllCaps = false
                        genreButton.text = genreText
                        val textColor = resources.getColor(R.color.colorBlack)
                        genreButton.setBackgroundResource(R.drawable.button_day_on)
                        genreButton.setTextColor(textColor)
                        genreButton.setPadding(8, 4, 28, 4)
                        genreButton.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                        genreButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F)
                        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                        params.setMargins(10, 0, 8, 0)
                        genreButton.layoutParams = params
                        genreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_ui_crose, 0)
                        linearLayout.addView(genreButton)
                        // Any chip unchecks the all-genre toggle, which the toggle's listener
                        // needs so that a later check fires it.
                        allGenreButton.isChecked = false
                        genreButton.setOnClickListener {
                            // When this is the last chip, checking allGenreButton also fires its
                            // listener set below, since it was unchecked at 675. That listener
                            // also clears the saved value and the genre, removes the chips and
                            // clears the list.
                            if (preferenceName?.size == 1 ) {
                                // Last genre removed: fall back to all genres
                                allGenreButton.isChecked = true
                                PrefsUtils.save(context, R.string.prefs_value_nowonair_catv_genre, "")
                                tvListViewModel.setGenreId("")
                            } else {
                                // The other genres stay in their saved order, rejoined with
                                // commas, and go to both the view model and the preference.
                                preferenceName?.remove(genre)
                                val condition = preferenceName?.joinToString(",") ?: ""
                                tvListViewModel.setGenreId(condition)
                                PrefsUtils.save(context, R.string.prefs_value_nowonair_catv_genre, condition)
                            }
                            linearLayout.removeView(genreButton)

                            (requireActivity() as? BaseActivity)?.showProgressBar()
                            tvListViewModel.clearPrograms()
                        }
                    }
                }
            }
        }

        // Button that opens the genre selection
        val conditionButton = Button(context)
        conditionButton.isAllCaps = false
        conditionButton.text = getString(R.string.condition)
        conditionButton.setTextColor(resources.getColor(R.color.colorTv))
        conditionButton.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        conditionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F)
        conditionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_16_chevron_tv, 0)
        conditionButton.setBackgroundResource(R.drawable.button_no_style)

        linearLayout.addView(conditionButton)
        conditionButton.setOnClickListener {
            // Hide the bottom navigation
            val bottomNavigation = fragmentActivity.findViewById<LinearLayout>(R.id.navigationRootView)
            bottomNavigation.visibility = View.GONE
            // The genre screen replaces frame_layout and goes on the back stack under TAG_NAME,
            // like the condition screen.
            val fragment = ChangeGenreFragment()

            val activity = requireActivity()
            activity.supportFragmentManager.beginTransaction().replace(R.id.frame_layout, fragment).addToBackStack(TAG_NAME).commit()
        }

        // Checking all genres clears the selected genre buttons and the saved filter
        allGenreButton.isSaveEnabled = false
        allGenreButton.setOnCheckedChangeListener { buttonView, isChecked ->
            when (isChecked) {
                // For example, with two chips at indexes 1 and 2 and the condition button at 3,
                // removeViews(1, 2) removes just those chips. Unchecking the toggle does nothing
                // here.
                true -> {
                    // Genre buttons follow the all-genre button at index 0 and come before the
                    // condition button, so only the buttons still shown are removed, whatever
                    // the saved value holds.
                    linearLayout.removeViews(1, linearLayout.indexOfChild(conditionButton) - 1)
                    val context = requireContext()
                    PrefsUtils.save(context, R.string.prefs_value_nowonair_catv_genre, "")
                    tvListViewModel.setGenreId("")

                    (requireActivity() as? BaseActivity)?.showProgressBar()
                    tvListViewModel.clearPrograms()
                }
                else -> {}
            }
        }
    }

    /**
     * Returns the band menu's visible bounds in screen coordinates. When there is no view or menu,
     * or the menu is not visible, the Rect stays empty, so contains is false for every touch.
     */
    fun getBandMenuRect(): Rect {
        val rect = Rect()
        val bandMenu = view?.findViewById<LinearLayout>(R.id.network_menu)
        bandMenu?.getGlobalVisibleRect(rect)

        return rect
    }

    /**
     * Returns the end of the range used by the schedule tabs. The pattern writes the literal 2359
     * after the date, so only the day comes from the calendar. For example, on a Monday it returns
     * the following Sunday's date followed by 2359, 12 digits in all.
     */
    private fun createOneweek(): String {
        // End of the sixth day from today, 23:59
        val dateFormat = SimpleDateFormat("yyyyMMdd2359", Locale.getDefault())
        val nowDate = Date()

        val calendar = Calendar.getInstance()
        calendar.time = nowDate
        calendar.add(Calendar.DATE, 6)
        val oneWeek = calendar.time

        return dateFormat.format(oneWeek)
    }

    /**
     * Writes four preferences in one place: a fixed value under prefs_value_cancel_discrimination,
     * both range bounds, and the text_all label as the time text. The day buttons call it before
     * changing the view model's range.
     */
    fun save(nowTime: String, oneweekEnd: String) {
        PrefsUtils.save(requireContext(), R.string.prefs_value_cancel_discrimination, "Confirm")
        PrefsUtils.save(requireContext(), R.string.prefs_value_since_time, nowTime)
        PrefsUtils.save(requireContext(), R.string.prefs_value_until_time, oneweekEnd)
        PrefsUtils.save(requireContext(), R.string.prefs_value_set_time_text, getString(R.string.text_all))
    }

    override fun onResume() {
        super.onResume()

        val cls = TvListFragment::class

        // Listens only while resumed; the qualified class name is the key, and onPause removes the
        // listener with the same key.
        TopViewGroup.instance?.installListener(cls.qualifiedName!!, this)
    }

    override fun onPause() {
        super.onPause()

        val cls = TvListFragment::class

        // Uses the same class-name key as the install in onResume.
        TopViewGroup.instance?.uninstallListener(cls.qualifiedName!!)
    }

    /**
     * Handles a touch outside the band menu's bounds while bandMenuOpened is true: the menu closes
     * only if networkMenu is visible, but true is returned either way. Touches inside the bounds,
     * or while the menu is closed, return false.
     */
    override fun handleActionDown(ev: MotionEvent): Boolean {
        // A touch outside the open band menu closes it
        val bandMenuRect = getBandMenuRect()

        // Raw screen coordinates are floored to whole pixels, so they match the integer Rect from
        // getBandMenuRect.
        if (!bandMenuRect.contains(Math.floor(ev.rawX.toDouble()).toInt(), Math.floor(ev.rawY.toDouble()).toInt())
                && bandMenuOpened) {

            if (binding.networkMenu.visibility == View.VISIBLE) {
                closeAnimation()
            }
            return true
        }

        return false
    }
}
