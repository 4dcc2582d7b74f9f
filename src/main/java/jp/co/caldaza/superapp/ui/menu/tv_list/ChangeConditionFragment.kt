/*
 * Lets the user pick one broadcast-schedule date range from a set of toggle buttons and hands the
 * choice back to the fragment beneath it on the back stack. onActivityCreated fixes one base
 * instant through reset, derives the ranges from it with createStartTime, createEndTime and the
 * Deformation formatter, and labels each button with month/day text cut from those yyyyMMddHHmm
 * strings. The toggle listeners share three local variables holding the chosen start, end and
 * label, and each checked listener unchecks the other six, so at most one stays checked. Confirm
 * copies the selection into SharedPreferences and into the arguments of the fragment tagged with
 * the top back-stack entry's name, then pops the stack. Cancel does the same with previously saved
 * or default values and saves nothing.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ToggleButton
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.utils.PrefsUtils

/**
 * Keeps no view references as fields: every button is looked up through the host activity in
 * onActivityCreated and captured by the listeners registered there.
 */
class ChangeConditionFragment : BaseFragment() {
    // 現在時刻
    var now: Long = 0

    companion object {
        // TabText
        const val BROADCAST_SCHEDULE_MENU = "2"      //番組表

        // bundle key
        const val BUNDLE_KEY_TABTEXT     = "BUNDLE_KEY_TABTEXT"
        /**
         * Keys under which confirm and cancel write the since and until strings (yyyyMMddHHmm) and
         * the condition label into the arguments of the fragment found on the back stack.
         */
        const val BUNDLE_KEY_SINCETIME   = "BUNDLE_KEY_SINCETIME"
        const val BUNDLE_KEY_UNTILTIME   = "BUNDLE_KEY_UNTILTIME"
        const val BUNDLE_KEY_CONDITION   = "BUNDLE_KEY_CONDITION"

        /**
         * Returns a fragment with no arguments attached, so the network name read in
         * onActivityCreated is null unless arguments are set separately; null matches none of the
         * three network strings, leaving the weekly buttons visible and making 'all' run to the
         * end of day 27.
         */
        fun newInstance() = ChangeConditionFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the buttons are looked up through the activity rather than
        // this view, so the first view in the activity with each ID is the one wired up.
        return inflater.inflate(R.layout.change_condition_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Current selection shared by every toggle listener and read by confirm; all three stay
        // empty until a button is first checked, and unchecking a button leaves the last values in
        // place while only disabling confirm.
        var sendSinceTime = ""
        var sendUntilTime = ""
        var sendButtonText = ""
        // 現在時間
        reset()
        // reset(), just above, has to run before any createStartTime or createEndTime call,
        // because both measure from now, which is otherwise still 0.
        val activity = requireActivity()
        // ネットワーク名(前画面からの遷移情報)
        val networkName = arguments?.getString("BUNDLE_KEY_NETWORKNAME")
        // Decides two things below: which end the 'all' button uses and whether the four weekly
        // buttons are hidden; only equality with the terrestrial, BS and BS4K strings matters.
        Log.i("networkName", networkName.toString())
        // 決定ボタン
        val confirmButton = activity.findViewById<Button>(R.id.confirm_button)
        // Confirm starts disabled and is enabled only when a toggle is checked, so the empty
        // initial selection cannot be sent.
        confirmButton.isEnabled = false
        // 全て
        val alldayButton = activity.findViewById<ToggleButton>(R.id.allday_button)
        // 今日
        val todayButton = activity.findViewById<ToggleButton>(R.id.today_button)
        // 本日の範囲の時間を取得
        val todaySTime = createEndTime(0)
        // 現在日付を取得
        val todayStartDay = SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault()).format(Date())
        // End of today, formatted with HHmm 2359; its start, todayStartDay, is the current minute
        // rather than midnight, so the today range runs from now to the end of the day.
        val todayEndDay = todaySTime.Deformation()
        // Month/day label cut from the yyyyMMddHHmm string: substring(4, 6) is the month and
        // substring(6, 8) the day, so month 3, day 5 yields '(03/05)'. The same text goes into
        // text, textOff and textOn so it does not change when toggled.
        val todayDate = getString(R.string.today_button) + " " +
                "(" + todayStartDay.substring(4, 6) + "/" +
                todayStartDay.substring(6, 8) + ")"
        todayButton.text = todayDate
        todayButton.textOff = todayDate
        todayButton.textOn = todayDate
        // 明日
        val tommorowButton = activity.findViewById<ToggleButton>(R.id.tommorow_button)
        // 明日の範囲の日付を取得
        val tommorowSTime = createStartTime(1)
        // Tomorrow spans createStartTime(1) to createEndTime(1), from 00:00 to 23:59 of the next
        // calendar day.
        val tommorowETime = createEndTime(1)
        val tommorowStartDay = tommorowSTime.Deformation()
        val tommorowEndDay = tommorowETime.Deformation()
        val tommorowDate = getString(R.string.tommorow_button) + " " +
                "(" + tommorowStartDay.substring(4, 6) + "/" +
                tommorowStartDay.substring(6, 8) + ")"
        tommorowButton.text = tommorowDate
        tommorowButton.textOff = tommorowDate
        tommorowButton.textOn = tommorowDate
        // 今日～7日以内
        val week1ButtonSub = activity.findViewById<ToggleButton>(R.id.week1_button_sub)
        // Week 1 reuses todayStartDay as its start and ends at the close of day 6, covering seven
        // calendar days counting today; this end is also used by 'all' for the three listed
        // networks and by cancel's default.
        val week1E = createEndTime(6).Deformation()
        val week1DateSub = todayStartDay.substring(4, 6) + "/" + todayStartDay.substring(6, 8) +
                "~" + week1E.substring(4, 6) + "/" + week1E.substring(6, 8)
        week1ButtonSub.text = week1DateSub
        week1ButtonSub.textOff = week1DateSub
        week1ButtonSub.textOn = week1DateSub
        // 8日~14日以内
        val week2Button = activity.findViewById<ToggleButton>(R.id.week2_button)
        // Weeks 2 to 4 are whole-day blocks at day offsets 7-13, 14-20 and 21-27, each from 00:00
        // of its first day to 23:59 of its last, so they follow week 1 with no gap or overlap.
        val week2S = createStartTime(7).Deformation()
        val week2E = createEndTime(13).Deformation()
        val week2DateSub = week2S.substring(4, 6) + "/" + week2S.substring(6, 8) +
                "~" + week2E.substring(4, 6) + "/" + week2E.substring(6, 8)
        week2Button.text = week2DateSub
        week2Button.textOff = week2DateSub
        week2Button.textOn = week2DateSub
        // 15日~21日以内
        val week3Button = activity.findViewById<ToggleButton>(R.id.week3_button)
        val week3S = createStartTime(14).Deformation()
        val week3E = createEndTime(20).Deformation()
        val week3DateSub = week3S.substring(4, 6) + "/" + week3S.substring(6, 8) +
                "~" + week3E.substring(4, 6) + "/" + week3E.substring(6, 8)
        week3Button.text =  week3DateSub
        week3Button.textOff = week3DateSub
        week3Button.textOn = week3DateSub
        // 22日~28日以内
        val week4Button = activity.findViewById<ToggleButton>(R.id.week4_button)
        val week4S = createStartTime(21).Deformation()
        val week4E = createEndTime(27).Deformation()
        val week4DateSub = week4S.substring(4, 6) + "/" + week4S.substring(6, 8) +
                "~" + week4E.substring(4, 6) + "/" + week4E.substring(6, 8)
        week4Button.text =  week4DateSub
        week4Button.textOff = week4DateSub
        week4Button.textOn = week4DateSub
        // 今日ボタン
        todayButton.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            // All seven listeners follow one pattern: on check, record this button's range and
            // label, uncheck the other six, then enable confirm.
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked){
                    sendButtonText = getString(R.string.today_button)
                    sendSinceTime = todayStartDay
                    sendUntilTime = todayEndDay
                    // Unchecking a previously checked button fires that button's listener with
                    // isChecked false, which disables confirm; this is why confirm is enabled only
                    // after all the unchecking, and moving these lines below it would leave
                    // confirm disabled.
                    tommorowButton.isChecked = false
                    alldayButton.isChecked = false
                    week1ButtonSub.isChecked = false
                    week2Button.isChecked = false
                    week3Button.isChecked = false
                    week4Button.isChecked = false
                    confirmButton.isEnabled = true
                    confirmButton.setBackgroundResource(R.drawable.button_search)
                } else {
                    // Reached when the user taps the checked button again or when another button's
                    // listener unchecks this one; the send values are not cleared here.
                    confirmButton.isEnabled = false
                    confirmButton.setBackgroundResource(R.drawable.button_no_confirm)
                }
            }
        })
        // 明日ボタン
        tommorowButton.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked){
                    sendButtonText = getString(R.string.tommorow_button)
                    sendSinceTime = tommorowStartDay
                    sendUntilTime = tommorowEndDay
                    todayButton.isChecked = false
                    alldayButton.isChecked = false
                    week1ButtonSub.isChecked = false
                    week2Button.isChecked = false
                    week3Button.isChecked = false
                    week4Button.isChecked = false
                    confirmButton.isEnabled = true
                    confirmButton.setBackgroundResource(R.drawable.button_search)
                } else {
                    confirmButton.isEnabled = false
                    confirmButton.setBackgroundResource(R.drawable.button_no_confirm)
                }
            }
        })
        // 全てボタン
        alldayButton.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked){
                    // 'All' always starts at the current minute; it ends at the close of day 6 for
                    // terrestrial, BS and BS4K, whose weekly buttons are hidden, and at the close
                    // of day 27 for any other name, including null.
                    sendSinceTime = todayStartDay
                    if (networkName == getString(R.string.terrestrial_button) ||
                        networkName == getString(R.string.bs_button) ||
                        networkName == getString(R.string.bs4k_button)){
                        sendButtonText = getString(R.string.text_all)
                        sendUntilTime = week1E
                    } else {
                        sendButtonText = getString(R.string.text_all)
                        sendUntilTime = week4E
                    }
                    todayButton.isChecked = false
                    tommorowButton.isChecked = false
                    week1ButtonSub.isChecked = false
                    week2Button.isChecked = false
                    week3Button.isChecked = false
                    week4Button.isChecked = false
                    confirmButton.isEnabled = true
                    confirmButton.setBackgroundResource(R.drawable.button_search)
                } else {
                    confirmButton.isEnabled = false
                    confirmButton.setBackgroundResource(R.drawable.button_no_confirm)
                }
            }
        })
        // 1週間以内サブ
        week1ButtonSub.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // The weekly buttons send their own MM/dd~MM/dd text as the condition label
                // instead of a string resource as today, tomorrow and all do.
                if (isChecked){
                    sendButtonText = week1DateSub
                    sendSinceTime = todayStartDay
                    sendUntilTime = week1E
                    alldayButton.isChecked = false
                    todayButton.isChecked = false
                    tommorowButton.isChecked = false
                    week2Button.isChecked = false
                    week3Button.isChecked = false
                    week4Button.isChecked = false
                    confirmButton.isEnabled = true
                    confirmButton.setBackgroundResource(R.drawable.button_search)
                } else {
                    confirmButton.isEnabled = false
                    confirmButton.setBackgroundResource(R.drawable.button_no_confirm)
                }
            }
        })
        // 1~2週間以内ボタン
        week2Button.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked){
                    sendButtonText = week2DateSub
                    sendSinceTime = week2S
                    sendUntilTime = week2E
                    alldayButton.isChecked = false
                    todayButton.isChecked = false
                    tommorowButton.isChecked = false
                    week1ButtonSub.isChecked = false
                    week3Button.isChecked = false
                    week4Button.isChecked = false
                    confirmButton.isEnabled = true
                    confirmButton.setBackgroundResource(R.drawable.button_search)
                } else {
                    confirmButton.isEnabled = false
                    confirmButton.setBackgroundResource(R.drawable.button_no_confirm)
                }
            }
        })
        // 2~3週間以内ボタン
        week3Button.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked){
                    sendButtonText = week3DateSub
                    sendSinceTime = week3S
                    sendUntilTime = week3E
                    alldayButton.isChecked = false
                    todayButton.isChecked = false
                    tommorowButton.isChecked = false
                    week1ButtonSub.isChecked = false
                    week2Button.isChecked = false
                    week4Button.isChecked = false
                    confirmButton.isEnabled = true
                    confirmButton.setBackgroundResource(R.drawable.button_search)
                } else {
                    confirmButton.isEnabled = false
                    confirmButton.setBackgroundResource(R.drawable.button_no_confirm)
                }
            }
        })
        // 3~4週間以内ボタン
        week4Button.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked){
                    sendButtonText = week4DateSub
                    sendSinceTime = week4S
                    sendUntilTime = week4E
                    alldayButton.isChecked = false
                    todayButton.isChecked = false
                    tommorowButton.isChecked = false
                    week1ButtonSub.isChecked = false
                    week2Button.isChecked = false
                    week3Button.isChecked = false
                    confirmButton.isEnabled = true
                    confirmButton.setBackgroundResource(R.drawable.button_search)
                } else {
                    confirmButton.isEnabled = false
                    confirmButton.setBackgroundResource(R.drawable.button_no_confirm)
                }
            }
        })
        // Hides all four weekly buttons for these networks; 'all' then covers exactly the span the
        // hidden week 1 button would have, from todayStartDay to week1E.
        if (networkName == getString(R.string.terrestrial_button) ||
            networkName == getString(R.string.bs_button) ||
            networkName == getString(R.string.bs4k_button)){
            week1ButtonSub.visibility = View.GONE
            week2Button.visibility = View.GONE
            week3Button.visibility = View.GONE
            week4Button.visibility = View.GONE
        }
        // 決定ボタン
        confirmButton.setOnClickListener(object : View.OnClickListener {
            // Writes the selection twice: into a bundle for the fragment below and into
            // SharedPreferences so a later cancel can send it again.
            override fun onClick(v: View?) {
                // 画面上のデータ保持Menuへ送るデータに設定
                val bundle = Bundle().apply {
                    // Both confirm and cancel send the BROADCAST_SCHEDULE_MENU tab value '2'
                    // alongside the range.
                    putString(BUNDLE_KEY_TABTEXT, BROADCAST_SCHEDULE_MENU)
                    putString(BUNDLE_KEY_SINCETIME, sendSinceTime)
                    putString(BUNDLE_KEY_UNTILTIME, sendUntilTime)
                    putString(BUNDLE_KEY_CONDITION, sendButtonText)
                }
                // 送るデータをSharedPreferencesに内部保存
                PrefsUtils.save(requireContext(), R.string.prefs_value_cancel_discrimination, "Confirm")
                // The 'Confirm' marker saved just above is what cancel tests for being non-empty
                // to choose stored values over defaults.
                PrefsUtils.save(requireContext(), R.string.prefs_value_since_time, sendSinceTime)
                PrefsUtils.save(requireContext(), R.string.prefs_value_until_time, sendUntilTime)
                PrefsUtils.save(requireContext(), R.string.prefs_value_set_time_text, sendButtonText)
                requireActivity().supportFragmentManager.run {
                    // Needs at least one back-stack entry; the top entry's name is used as a
                    // fragment tag, and the fragment under that tag has its arguments replaced by
                    // the bundle. If no fragment has that tag, nothing is passed on and only the
                    // pop happens.
                    val topBackStackEntry = getBackStackEntryAt(backStackEntryCount - 1)
                    findFragmentByTag(topBackStackEntry.name)?.arguments = bundle
                }
                // 番組表メニュー画面へ遷移
                requireActivity().supportFragmentManager.popBackStack()
            }
        })
        // キャンセルボタン
        val cancelButton = activity.findViewById<Button>(R.id.cancel_button)
        // Sends a condition without saving anything: the last confirmed values when a confirm
        // marker is stored, otherwise today from now to the end of day 6 labelled as 'all'. The
        // current toggle selection is ignored either way.
        cancelButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 画面上のデータから保持Menuへ送るデータに設定
                val bundle = Bundle().apply {
                    putString(BUNDLE_KEY_TABTEXT, BROADCAST_SCHEDULE_MENU)
                    // 内部保存データがある場合
                    if (PrefsUtils.get(requireContext(),R.string.prefs_value_cancel_discrimination) != "") {
                        // Each stored value is read together with the same value the else branch
                        // would send.
                        putString(
                            BUNDLE_KEY_SINCETIME,
                            PrefsUtils.get(
                                requireContext(),
                                R.string.prefs_value_since_time,
                                todayStartDay
                            )
                        )
                        putString(
                            BUNDLE_KEY_UNTILTIME,
                            PrefsUtils.get(
                                requireContext(),
                                R.string.prefs_value_until_time,
                                week1E
                            )
                        )
                        putString(
                            BUNDLE_KEY_CONDITION,
                            PrefsUtils.get(
                                requireContext(),
                                R.string.prefs_value_set_time_text,
                                getString(R.string.text_all)
                            )
                        )
                    // 内部保存データがない場合
                    } else {
                        // These defaults match the 'all' selection for terrestrial, BS and BS4K,
                        // whichever network is shown.
                        putString(BUNDLE_KEY_SINCETIME, todayStartDay)
                        putString(BUNDLE_KEY_UNTILTIME, week1E)
                        putString(BUNDLE_KEY_CONDITION, getString(R.string.text_all))
                    }
                }
                requireActivity().supportFragmentManager.run {
                    val topBackStackEntry = getBackStackEntryAt(backStackEntryCount - 1)
                    findFragmentByTag(topBackStackEntry.name)?.arguments = bundle
                }
                // Arguments are set first, while the target fragment is still found through the
                // top entry's tag, and only then is the stack popped.
                requireActivity().supportFragmentManager.popBackStack()
            }
        })
    }
    // 今日からx日後の00:00:00（ミリ秒）
    fun createStartTime(num: Int) : Long {
        // Returns local midnight at the start of the day num days after now: adds num whole
        // 24-hour periods to now, then zeroes hour, minute, second and millisecond in the default
        // time zone. For example, now at 10:30 with num = 7 gives 00:00:00.000 seven days later.
        val calendar = Calendar.getInstance()
        // 現在時刻
        calendar.setTimeInMillis(now)
        // 何番目の00:00:00か（ミリ秒）
        calendar.setTimeInMillis(now + (DateUtils.DAY_IN_MILLIS * num))
        // 範囲の日付を00:00:00に設定
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        return calendar.timeInMillis
    }
    // 今日からx日後の23:59:59（ミリ秒）
    fun createEndTime(num: Int) : Long {
        // Returns the last millisecond of the day num days after now: finds the midnight that
        // starts day num + 1 the same way createStartTime does, then subtracts 1. With num = 0 and
        // now at 10:30, that is tomorrow 00:00:00.000 minus 1 ms, i.e. today 23:59:59.999.
        val calendar = Calendar.getInstance()
        // 現在時刻
        calendar.setTimeInMillis(now)
        // 何番目の00:00:00か（ミリ秒）
        calendar.setTimeInMillis(now + (DateUtils.DAY_IN_MILLIS * (num + 1)))
        // 範囲の日付を00:00:00に設定
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        return calendar.timeInMillis - 1
    }
    // 年月日時刻をString型に変換
    fun Long.Deformation() : String {
        // Extension on epoch milliseconds used for every computed range boundary; formats in the
        // default time zone and locale to 12 digits yyyyMMddHHmm, dropping seconds and
        // milliseconds, so an end at 23:59:59.999 ends in '2359'.
        val cal = Calendar.getInstance().apply {
            timeInMillis = this@Deformation
        }

        val sdf = SimpleDateFormat("yyyyMMddHHmm")

        return sdf.format(cal.time)
    }

    // 現在時刻を設定
    fun reset(){
        // Captures the single base instant that every createStartTime and createEndTime call
        // measures from, so the button ranges agree on which day counts as today.
        now = Calendar.getInstance().timeInMillis
    }

    override fun onPause() {
        super.onPause()
        // Makes the activity's navigationRootView visible each time this fragment pauses, whether
        // it leaves through confirm, cancel or otherwise.
        var rootView: LinearLayout = requireActivity().findViewById(R.id.navigationRootView)
        rootView.visibility = View.VISIBLE
    }
}
