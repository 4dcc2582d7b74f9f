/*
 * Shows a two-column paged grid of recommended programs and lets the user narrow it by time or
 * open a condition screen. onCreateView gets a fragment-scoped TvListViewModel, binds its paged
 * program list to a RecommendAdapter, and opens ProgramDetailFragment when an item is tapped.
 * onActivityCreated then wires controls found through the activity's views and picks which time
 * button to show from the arguments. It then pushes the recommend filters into the view model,
 * calling clearPrograms last. The time buttons save their range through PrefsUtils, and
 * onDestroyView sets the flag and sort order to other values.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.const.ChannelGroup
import jp.co.caldaza.superapp.databinding.TvListRecommendFragmentBinding
import jp.co.caldaza.superapp.models.Program
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.utils.PrefsUtils

class TvListRecommendFragment : BaseFragment() {

    private lateinit var activityCommon: ActivityCommon

    lateinit var binding: TvListRecommendFragmentBinding
    private lateinit var adapter: RecommendAdapter
    internal lateinit var recommendListViewModel: TvListViewModel

    companion object {
        /**
         * Back stack name used when the condition screen is pushed, so popping the stack returns
         * to this list.
         */
        const val TAG_NAME = "recommend"
        fun newInstance(): TvListRecommendFragment {
            return TvListRecommendFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With this fragment as owner, the same view model survives view recreation while the
        // fragment sits on the back stack. That is why onDestroyView resets the filters this
        // fragment changes.
        recommendListViewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
                TvListViewModel::class.java
            )
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.tv_list_recommend_fragment,
            container,
            false
        )
        // Two columns per row. setHasFixedSize tells the RecyclerView that its own size does not
        // change with the adapter's contents.
        binding.tvListRecommendRecyclerview.layoutManager = GridLayoutManager(context, 2)
        binding.tvListRecommendRecyclerview.setHasFixedSize(true)
        //　番組一覧を表示
        adapter = RecommendAdapter(requireContext())
        recommendListViewModel.mProgramPagedList?.removeObservers(this)
        recommendListViewModel.mProgramPagedList?.observe(viewLifecycleOwner,
            Observer<PagedList<Program>> { programs ->
                if (programs != null) {
                    // The null check skips empty emissions. submitList hands the PagedList to the
                    // adapter for display.
                    adapter.submitList(programs)
                    adapter.notifyDataSetChanged()
                }
            })
        binding.tvListRecommendRecyclerview.adapter = adapter
        adapter.setOnItemClickListener(object : RecommendAdapter.OnItemClickListener {
            override fun onItemClickListener(url: String) {
                val fragment = ProgramDetailFragment.newInstance(url)
                // Only open the detail screen when a URL is present
                if (url.isNotEmpty()) {
                    activity?.supportFragmentManager?.beginTransaction()
                        ?.replace(R.id.frame_layout, fragment)
                        ?.addToBackStack(fragment.tag)
                        ?.commit()
                }
            }
        })
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activityCommon = ActivityCommon(context)

        // requireActivity throws if the fragment is detached. The refresh layout and buttons below
        // are looked up through the activity's view hierarchy, not through binding.
        val activity = requireActivity()
        // 再読み込み
        val mySwipeRefreshLayout: SwipeRefreshLayout =
            activity.findViewById(R.id.swipe_refresh)
        mySwipeRefreshLayout.setOnRefreshListener {
            reload(mySwipeRefreshLayout)
        }
        // Observed with the view as owner, so each new view replaces the old view's observer.
        recommendListViewModel.response.observe(
            viewLifecycleOwner,
            Observer {
                // Every response emission hides the progress bar, whatever its content.
                activityCommon.hideProgressBar()
            })
        // 条件変更ボタン処理
        activity.findViewById<Button>(R.id.button_condition)
            .setOnClickListener(View.OnClickListener {
                val navigationRootView = activity.findViewById<LinearLayout>(R.id.navigationRootView)
                // The navigation root is hidden before ChangeConditionFragment replaces this
                // fragment in frame_layout. The back stack entry named TAG_NAME brings this list
                // back.
                navigationRootView.visibility = View.GONE
                var networkName = "CATV"
                requireActivity().supportFragmentManager.beginTransaction()
                    .addToBackStack(TAG_NAME)
                    .replace(R.id.frame_layout, ChangeConditionFragment().apply { arguments = Bundle().apply {
                        putString("BUNDLE_KEY_NETWORKNAME", networkName)
                    }})
                    .commit()
            })
        val todayButton = activity.findViewById<Button>(R.id.today_button)
        val tommorowButton = activity.findViewById<Button>(R.id.tommorow_button)
        val oneweekButton = activity.findViewById<Button>(R.id.oneweek_button)
        val otherButton = activity.findViewById<Button>(R.id.other_button)
        // newInstance attaches no arguments. A fragment made only through it gets null here and
        // takes the outer else branch, where the one-week button keeps its layout visibility.
        val tabText = arguments?.getString("BUNDLE_KEY_TABTEXT")
        val conditionchange = arguments?.getString("BUNDLE_KEY_CONDITION")
        otherButton.text = conditionchange
        // Only the broadcast schedule tab picks a button by condition text. The today, tomorrow or
        // all string shows the today, tomorrow or one-week button. Any other or null condition
        // shows the other button, whose text was set to that condition just above.
        when(tabText) {
            ChangeConditionFragment.BROADCAST_SCHEDULE_MENU -> {
                when (conditionchange) {
                    getString(R.string.today_button) -> {todayButton.visibility = View.VISIBLE
                        tommorowButton.visibility = View.GONE
                        oneweekButton.visibility = View.GONE
                        otherButton.visibility = View.GONE
                    }
                    getString(R.string.tommorow_button) -> {todayButton.visibility = View.GONE
                        tommorowButton.visibility = View.VISIBLE
                        oneweekButton.visibility = View.GONE
                        otherButton.visibility = View.GONE
                    }
                    getString(R.string.text_all) -> {todayButton.visibility = View.GONE
                        tommorowButton.visibility = View.GONE
                        oneweekButton.visibility = View.VISIBLE
                        otherButton.visibility = View.GONE
                    }
                    else -> {todayButton.visibility = View.GONE
                        tommorowButton.visibility = View.GONE
                        oneweekButton.visibility = View.GONE
                        otherButton.visibility = View.VISIBLE
                    }
                }
            }
            else -> {todayButton.visibility = View.GONE
                tommorowButton.visibility = View.GONE
                otherButton.visibility = View.GONE
            }
        }
        val sinceTime = arguments?.getString("BUNDLE_KEY_SINCETIME")
        val untilTime = arguments?.getString("BUNDLE_KEY_UNTILTIME")
        // Either bound may be null when the arguments lack it. The setters run first and
        // clearPrograms runs after them, the same order used in reload and in the button handlers.
        recommendListViewModel.setTimeRange(sinceTime, untilTime)
        recommendListViewModel.setNetworkType(ChannelGroup.ALL.displayName)
        recommendListViewModel.setRecommendFlag("1")
        recommendListViewModel.setGenreId("")
        recommendListViewModel.setSortOrder("0")
        recommendListViewModel.clearPrograms()
        // Both timestamps are fixed once when this method runs. Later button taps reuse this time,
        // not the time of the tap. The format yields twelve digits: year, month, day, hour,
        // minute.
        val nowTime = SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault()).format(Date())
        val oneweekEnd = createOneweek()

        // The three time buttons act alike. Each sends an open-ended range starting at nowTime to
        // the view model and saves the range ending at oneweekEnd to preferences. The tapped
        // button then gives way to the one-week button.
        todayButton.setOnClickListener(View.OnClickListener {
            recommendListViewModel.setTimeRange(nowTime, null)
            recommendListViewModel.clearPrograms()
            save(nowTime, oneweekEnd)
            todayButton.visibility = View.GONE
            oneweekButton.visibility = View.VISIBLE
        })
        tommorowButton.setOnClickListener(View.OnClickListener {
            recommendListViewModel.setTimeRange(nowTime, null)
            recommendListViewModel.clearPrograms()
            save(nowTime, oneweekEnd)
            tommorowButton.visibility = View.GONE
            oneweekButton.visibility = View.VISIBLE
        })
        otherButton.setOnClickListener(View.OnClickListener {
            recommendListViewModel.setTimeRange(nowTime, null)
            recommendListViewModel.clearPrograms()
            save(nowTime, oneweekEnd)
            otherButton.visibility = View.GONE
            oneweekButton.visibility = View.VISIBLE
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the recommend flag and sort order set in onActivityCreated, since the
        // fragment-scoped view model outlives this view.
        recommendListViewModel.setRecommendFlag("0")
        recommendListViewModel.setSortOrder("2")
        recommendListViewModel.clearPrograms()
    }

    private fun reload(mySwipeRefreshLayout: SwipeRefreshLayout){
        recommendListViewModel.clearPrograms()
        // The spinner stops as soon as clearPrograms returns. The progress bar is handled
        // separately by the response observer.
        mySwipeRefreshLayout.isRefreshing = false
    }

    // End of the day six days from now, as yyyyMMdd2359
    private fun createOneweek():String{
        // Digits are not pattern letters, so 2359 is copied literally after the date. Calendar.add
        // rolls over month and year ends, so a day near the end of a month yields a day in the
        // next month.
        val dateformat = SimpleDateFormat("yyyyMMdd2359",Locale.getDefault())
        val now = Date()
        var calendar = Calendar.getInstance()
        calendar.time = now
        calendar.add(Calendar.DATE,6)
        return dateformat.format(calendar.time)
    }


    /**
     * Writes four preference values: the "Confirm" marker, nowTime as the since time, oneweekEnd
     * as the until time, and the all text as the time label. The view model, by contrast, was
     * given null as its until time.
     */
    fun save(nowTime:String,oneweekEnd:String){
        PrefsUtils.save(
            requireContext(),
            R.string.prefs_value_cancel_discrimination,
            "Confirm"
        )
        PrefsUtils.save(
            requireContext(),
            R.string.prefs_value_since_time,
            nowTime
        )
        PrefsUtils.save(
            requireContext(),
            R.string.prefs_value_until_time,
            oneweekEnd
        )
        val textall = getString(R.string.text_all)
        PrefsUtils.save(requireContext(), R.string.prefs_value_set_time_text, textall)
    }

}
