/*
 * Lets the user pick a visit day, one of six time slots, a witness option and a phone number, then
 * builds the order and opens the confirm screen. On first display it fetches the service info and
 * then the open slots on a background coroutine, stores both in TsorderViewModel, and redraws on
 * the main thread. When the view model already holds service info, it only redraws. Each tap
 * writes one choice into the view model and rebuilds the affected tables from it, so the views
 * hold no selection of their own. After every change it checks again whether the apply button may
 * be pressed.
 */
package jp.co.caldaza.superapp.ui.menu.support.tsorder

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import java.util.Calendar
import java.util.Date
import java.util.Locale

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.const.ServiceCategory
import jp.co.caldaza.superapp.const.WeekDay
import jp.co.caldaza.superapp.databinding.TsorderSelectDayFragmentBinding
import jp.co.caldaza.superapp.models.ErrorInfo
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.ui.menu.support.tsorder.models.ContractInfo
import jp.co.caldaza.superapp.ui.menu.support.tsorder.models.OrderInfo
import jp.co.caldaza.superapp.ui.menu.support.tsorder.models.WorkDateInfo
import jp.co.caldaza.superapp.utils.DateUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 訪問日時選択画面。サービス情報と訪問可能枠を取得して月のカレンダーと時間帯を表示し、
 * 選択された日・時間帯・立会い・電話番号を注文情報にして確認画面へ進む。
 */
class TsorderSelectDayFragment : BaseFragment() {

    /**
     * Keys under which newInstance stores its arguments and moveConfirm reads them back;
     * DAYS_OF_WEEK is the calendar's column count, and TIME_SLOT_COLUMNS lays the six slots out as
     * three rows of two.
     */
    companion object {
        // Intent引数：サービスカテゴリ
        private const val EXTRA_KEY_SERVICE_CATEGORY = "EXTRA_KEY_SERVICE_CATEGORY"
        // Intent引数：トラブル連携項目
        private const val EXTRA_KEY_TROUBLE_INFO = "EXTRA_KEY_TROUBLE_INFO"

        // 1週間の日数
        private const val DAYS_OF_WEEK = 7
        // 時間帯の1行あたりの数
        private const val TIME_SLOT_COLUMNS = 2

        /**
         * フラグメントインスタンス生成
         *
         * @param serviceCategory サービスカテゴリ
         * @param troubleInfo     トラブル連携項目（症状）
         */
        fun newInstance(serviceCategory: ServiceCategory, troubleInfo: String?) =
            TsorderSelectDayFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_KEY_SERVICE_CATEGORY, serviceCategory)
                    // troubleInfo may be null here; moveConfirm turns a missing value into an
                    // empty symptom.
                    putString(EXTRA_KEY_TROUBLE_INFO, troubleInfo)
                }
            }
    }

    /**
     * Set in onCreateView; every show method and click listener draws through it, so none of them
     * may run before the view exists.
     */
    private lateinit var binding: TsorderSelectDayFragmentBinding
    /**
     * Holds the fetched slots and all current choices; the show methods read only from it.
     */
    private lateinit var viewModel: TsorderViewModel
    private lateinit var activityCommon: ActivityCommon

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TsorderSelectDayFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Supplies the progress bar and the coroutine error handler that loadAvailableSlots uses.
        activityCommon = ActivityCommon(context)
        viewModel = ViewModelProvider(this).get(TsorderViewModel::class.java)

        binding.backArrow.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
        binding.backMonth.setOnClickListener {
            // There is no bound check here: showCalendar disables backMonth once displayMonth
            // reaches firstMonth and frontMonth at lastMonth, which keeps the value inside the
            // range.
            viewModel.displayMonth--
            showCalendar()
        }
        binding.frontMonth.setOnClickListener {
            viewModel.displayMonth++
            showCalendar()
        }
        // Only afterTextChanged does work: any edit to the phone number re-checks whether the
        // apply button may be enabled.
        binding.telephonNo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateTsButton()
            }
        })
        binding.tsButton.setOnClickListener {
            moveConfirm()
        }

        // The weekday header and the witness options need no server data, so they are drawn before
        // any loading starts.
        showWeekday()
        showWitness()
        updateTsButton()
        // Coming back from the confirm screen keeps the loaded slots and the choices made.
        if (viewModel.serviceInfo == null) {
            loadAvailableSlots()
        } else {
            showSelection()
        }
    }

    /**
     * サービス情報と訪問可能枠を取得して表示する。
     * A failed result shows its first error id on TsErrorFragment; a ServerException goes there
     * through tsErrHandler.
     */
    private fun loadAvailableSlots() {
        // The two requests run one after the other on a background dispatcher, because the slot
        // request is built from fields of the service info.
        activityCommon.showProgressBar()
        val activity = requireActivity()
        GlobalScope.launch(activityCommon.tsErrHandler) {
            val serviceInfo = viewModel.getServiceInfo(activity)
            // A nonzero resultFlag marks a failed request; the error screen replaces this one and
            // nothing is stored in the view model.
            if (serviceInfo.resultFlag != 0) {
                moveError(activity, serviceInfo.errorInfo)
                return@launch
            }
            // Today's date as yyyyMMdd is both the first day asked for and the month the calendar
            // falls back to when no day is open.
            val startDate = DateUtils.getString(Date(), TsorderViewModel.DATE_PATTERN)
            val slots = viewModel.getAvailableSlots(activity, serviceInfo, startDate)
            if (slots.resultFlag != 0) {
                moveError(activity, slots.errorInfo)
                return@launch
            }
            viewModel.setAvailableSlots(slots, startDate)
            // Assigned only after the slots are stored, so a non-null serviceInfo in
            // onActivityCreated also means the slots are loaded.
            viewModel.serviceInfo = serviceInfo

            // View changes must run on the main thread, so drawing and hiding the progress bar
            // switch to it.
            withContext(Dispatchers.Main) {
                showSelection()
                activityCommon.hideProgressBar()
            }
        }
    }

    // エラー画面へ遷移
    private fun moveError(activity: FragmentActivity, errorInfo: Array<ErrorInfo>) {
        // An empty error array falls back to the common server error code.
        val errorId = errorInfo.firstOrNull()?.id ?: ActivityCommon.SERVER_COMMON_ERROR_CODE
        // A fragment may only be created on the main thread.
        activity.runOnUiThread {
            // This replace is not added to the back stack, so popBackStack cannot undo it.
            activity.supportFragmentManager
                .beginTransaction()
                .replace(R.id.nav_host_fragment, TsErrorFragment(errorId))
                .commit()
        }
    }

    // カレンダー・時間帯・立会い・選択日時・申込みボタンを表示
    private fun showSelection() {
        // Runs after loading and on return from the confirm screen; each part is rebuilt from the
        // view model's current choices.
        showCalendar()
        showTime()
        showWitness()
        showSelectDayTime()
        updateTsButton()
    }

    // 曜日の見出し
    private fun showWeekday() {
        // Columns follow WeekDay's declaration order, while the calendar puts day 1 in column
        // DAY_OF_WEEK, so the two line up only while WeekDay starts with Sunday.
        val row = TableRow(requireContext())
        WeekDay.values().forEach {
            row.addView(makeCell(it.displayName, it.displayColor))
        }
        binding.weekdayArea.removeAllViews()
        binding.weekdayArea.isStretchAllColumns = true
        binding.weekdayArea.addView(row)
    }

    // 表示中の月のカレンダー。訪問可能な日だけ選択できる。
    private fun showCalendar() {
        val month = viewModel.displayMonth
        // displayMonth counts months as year * 12 + zero-based month: 26 gives year 2 and
        // monthOfYear 2, shown as month 3.
        val year = month / 12
        val monthOfYear = month % 12
        binding.calendarMonth.text = getString(R.string.ts_select_calendar_month, year, monthOfYear + 1)
        // The arrows are disabled at the ends of the range that setAvailableSlots computed.
        binding.backMonth.isEnabled = viewModel.firstMonth < month
        binding.frontMonth.isEnabled = month < viewModel.lastMonth

        // clear() drops the current time fields, so only the year, the month and day 1 are set
        // before the weekday and month length are read.
        val calendar = Calendar.getInstance().apply {
            clear()
            set(year, monthOfYear, 1)
        }
        // 1 = Sunday, as WeekDay.numOfWeekDay
        val firstWeekDay = calendar.get(Calendar.DAY_OF_WEEK)
        // Taken from the calendar, so it is 28 to 31 and leap years come out right.
        val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        val cells = ArrayList<TextView>()
        // Gray blanks push day 1 into its weekday column: a month starting on a Wednesday (4) gets
        // three blanks.
        repeat(firstWeekDay - 1) {
            cells.add(makeCell("", R.color.colorGray))
        }
        for (day in 1..lastDay) {
            // Locale.US keeps the digits ASCII, so the string matches the yyyyMMdd keys of
            // tstimePoints whatever the device locale is.
            val date = String.format(Locale.US, "%04d%02d%02d", year, monthOfYear + 1, day)
            // Counts the weekday on from the first of the month: with firstWeekDay 4, day 5 gives
            // (3 + 4) % 7 + 1 = 1, a Sunday.
            val weekDay = WeekDay.fromInt((firstWeekDay - 1 + day - 1) % DAYS_OF_WEEK + 1)
            // A day with no entry, or whose entry is not available, is drawn gray and takes no
            // tap.
            val available = viewModel.tstimePoints[date]?.isAvailable == true
            val cell = makeCell(
                day.toString(),
                if (available) weekDay.displayColor else R.color.colorGray
            )
            setChoice(cell, available, date == viewModel.selectedDay) {
                selectDay(date)
            }
            cells.add(cell)
        }
        // Seven cells per row, blanks included, so each column keeps one weekday.
        addRows(binding.calendarArea, cells, DAYS_OF_WEEK)
    }

    // 選択中の日の6つの時間帯。ポイントが足りる時間帯だけ選択できる。
    private fun showTime() {
        // Label time - 1 belongs to slot time; slots are numbered 1..6 everywhere.
        val labels = DateUtils.getTimeSlotArray(R.array.ts_time_items, resources)
        val day = viewModel.selectedDay
        val cells = ArrayList<TextView>()
        for (time in 1..TsorderViewModel.TIME_SLOT_COUNT) {
            // Without a chosen day every slot is gray; otherwise a slot is open when its points
            // reach workPoint.
            val available = day != null && viewModel.isTimeAvailable(day, time)
            val cell = makeCell(
                labels[time - 1],
                if (available) R.color.colorText_black else R.color.colorGray
            )
            setChoice(cell, available, time == viewModel.selectedTime) {
                selectTime(time)
            }
            cells.add(cell)
        }
        addRows(binding.timeArea, cells, TIME_SLOT_COLUMNS)
    }

    // 立会いの選択肢
    private fun showWitness() {
        // A cell's index is the choice: selectedWitness stores the position in this array, and
        // moveConfirm reads the same position from the codes array.
        val labels = resources.getStringArray(R.array.ts_select_witness_items)
        val cells = ArrayList<TextView>()
        labels.forEachIndexed { index, label ->
            val cell = makeCell(label, R.color.colorText_black)
            // Every witness option can be tapped; the whole row is redrawn so the highlight moves.
            setChoice(cell, true, index == viewModel.selectedWitness) {
                viewModel.selectedWitness = index
                showWitness()
                updateTsButton()
            }
            cells.add(cell)
        }
        // Using the label count as the column count puts all options in one row.
        addRows(binding.witnessArea, cells, labels.size)
    }

    // 選択中の日時
    private fun showSelectDayTime() {
        val day = viewModel.selectedDay
        val time = viewModel.selectedTime
        // With no day the line is empty; with a day but slot 0 it shows the date and weekday;
        // otherwise the slot label is appended.
        binding.selectDayTime.text = when {
            day == null -> ""
            time == 0 -> "${DateUtils.formatDate(day)}（${DateUtils.dayOfWeek(day)}）"
            else -> "${DateUtils.formatDate(day)}（${DateUtils.dayOfWeek(day)}） " +
                    DateUtils.getTimeSlotArray(R.array.ts_time_items, resources)[time - 1]
        }
    }

    private fun selectDay(date: String) {
        viewModel.selectedDay = date
        // A slot chosen on another day stays only if it is open on this day too.
        if (!viewModel.isTimeAvailable(date, viewModel.selectedTime)) {
            // 0 means no slot, which also disables the apply button until a slot is tapped again.
            viewModel.selectedTime = 0
        }
        // The calendar is redrawn to move the highlight, and the slot grid to match the new day's
        // points.
        showCalendar()
        showTime()
        showSelectDayTime()
        updateTsButton()
    }

    private fun selectTime(time: Int) {
        // Reached only from an enabled slot cell, so time is in 1..6 and open on the selected day.
        viewModel.selectedTime = time
        showTime()
        showSelectDayTime()
        updateTsButton()
    }

    // 日・時間帯・立会い・電話番号がそろったら申込みボタンを押せる
    private fun updateTsButton() {
        // These conditions match what moveConfirm needs: a day, a slot above 0, a witness index of
        // 0 or more, and a phone number that is not only spaces.
        binding.tsButton.isEnabled = viewModel.selectedDay != null &&
                viewModel.selectedTime > 0 &&
                viewModel.selectedWitness >= 0 &&
                binding.telephonNo.text.toString().isNotBlank()
    }

    /**
     * 注文情報を作成して確認画面へ遷移
     */
    private fun moveConfirm() {
        val serviceCategory = arguments?.getSerializable(EXTRA_KEY_SERVICE_CATEGORY)
                as ServiceCategory
        val troubleInfo = arguments?.getString(EXTRA_KEY_TROUBLE_INFO) ?: ""
        val serviceInfo = viewModel.serviceInfo
        // Returns without building an order when no day is set; the apply button is enabled only
        // when a day is set.
        val day = viewModel.selectedDay ?: return
        val time = viewModel.selectedTime
        // The label and the code come from two arrays read at the same index, so the arrays must
        // keep the same length and order.
        val witness = resources.getStringArray(R.array.ts_select_witness_items)[viewModel.selectedWitness]
        val confrontation =
            resources.getStringArray(R.array.ts_select_witness_codes)[viewModel.selectedWitness]
        // Trimmed here, while updateTsButton only checks that the text is not blank.
        val phoneNo = binding.telephonNo.text.toString().trim()

        // The confirm screen shows contractInfo and workDateInfo; registTs sends the flat fields.
        TsorderViewModel.orderInfo = OrderInfo(
            id = 0,
            corp = User.instance.corp,
            custAccount = User.instance.custAccount,
            outlet = User.instance.modelNoToOutlet(serviceCategory.categoryName, "")?.outlet ?: "",
            dwellType = serviceInfo?.dwellType ?: "",
            schedArea = serviceInfo?.schedArea ?: "",
            actionDate = day,
            timeSlot = time.toString(),
            confrontation = confrontation,
            phoneNo = phoneNo,
            symptom = troubleInfo,
            siteId = serviceInfo?.siteId ?: "",
            lastModifiedDate = serviceInfo?.lastModifiedDate ?: "",
            nameKanaHalf = serviceInfo?.custNameKana ?: "",
            contractInfo = ContractInfo(serviceCategory.categoryName, troubleInfo),
            workDateInfo = WorkDateInfo(day, time, witness, phoneNo)
        )

        // Added to the back stack, so going back returns to this fragment with its view model
        // choices.
        val fragment = TsorderConfirmFragment.newInstance()
        requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(R.id.nav_host_fragment, fragment)
            .addToBackStack(fragment.tag)
            .commit()
    }

    // 表の1マス
    private fun makeCell(text: String, colorId: Int): TextView {
        // 8 dp in pixels: at a density of 2.0 the padding is 16 px.
        val padding = (8 * resources.displayMetrics.density).toInt()
        return TextView(requireContext()).apply {
            this.text = text
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(requireContext(), colorId))
            setPadding(padding, padding, padding, padding)
        }
    }

    // 選択肢のマス：選択できるものだけ枠を付けてタップを受ける
    private fun setChoice(cell: TextView, enabled: Boolean, selected: Boolean, onSelect: () -> Unit) {
        // Disabled cells keep the default background and get no listener; cells are made anew on
        // each redraw, so no earlier listener stays on them.
        cell.isEnabled = enabled
        if (enabled) {
            cell.setBackgroundResource(
                if (selected) R.drawable.stroke_button_on else R.drawable.stroke_button_off
            )
            cell.setOnClickListener { onSelect() }
        }
    }

    // マスを columns 個ずつの行にして表に並べる
    private fun addRows(table: TableLayout, cells: List<TextView>, columns: Int) {
        table.removeAllViews()
        table.isStretchAllColumns = true
        // Example: 3 blanks and 30 days make 33 cells, giving four rows of seven and a fifth row
        // of five.
        cells.chunked(columns).forEach { rowCells ->
            val row = TableRow(requireContext())
            rowCells.forEach { row.addView(it) }
            // Pads the last row with gray blanks, so every row has the same number of cells and
            // the stretched columns stay aligned; the fifth row above gets two.
            repeat(columns - rowCells.size) {
                row.addView(makeCell("", R.color.colorGray))
            }
            table.addView(row)
        }
    }
}
