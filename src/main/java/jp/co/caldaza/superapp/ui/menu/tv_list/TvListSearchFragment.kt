/*
 * Builds a TV program search screen: a keyword search bar, a wrap-around grid of genre toggles, an
 * all-genres toggle and seven mutually exclusive date toggles, whose choices become a query string
 * handed to TvListSearchResultFragment. All listeners are wired in onActivityCreated and share its
 * local variables searchText, sinceDate, untilDate and dateList, so the selection state lives in
 * those closures rather than in fields. Date toggles put yyyyMMdd strings into dateList, and since
 * and until are taken as its smallest and largest entries. Each listener also restyles the SEARCH
 * button between an enabled and a greyed drawable, with or() as the shared fallback check. Cancel
 * and back both leave through returnMove, which picks the previous screen from the fragment
 * arguments.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.api.infrastructure.FlexboxListAdapterSearch
import jp.co.caldaza.superapp.models.FlexboxListItem
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.menu.tv_guide.TvGuideFragment

/**
 * The fragment is also a View.OnClickListener; its onClick only unchecks the all-genres toggle,
 * and the fragment itself is passed to the adapter when the adapter is constructed.
 */
class TvListSearchFragment : BaseFragment(),
    View.OnClickListener {


    /**
     * Genre entries shown in the grid, filled by setupLocalItems; or(), search() and the item
     * click listener read each entry's pressed state and id to build the genre part of the query.
     */
    private val items = mutableListOf<FlexboxListItem>()
    /**
     * Built with the fragment as its argument, bound to the RecyclerView in onActivityCreated, and
     * given the items list by setupLocalItems.
     */
    private val adapter =
        FlexboxListAdapterSearch(this)

    companion object {

        // Creates the fragment with no arguments, so returnMove falls back to the guide screen
        // unless a caller sets BUNDLE_KEY_FORMAT to List afterwards.
        fun newInstance(): TvListSearchFragment {
            return TvListSearchFragment()
        }
    }


    /**
     * Only inflates the layout; every view lookup and listener is set up later in
     * onActivityCreated, once the view exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.tv_list_search_fragment, container, false)


    }



    /**
     * All wiring happens here because it needs the inflated view. Most findViewById results are
     * nullable, so a missing id leaves that control unwired. The RecyclerView is force-unwrapped,
     * and so is the all-genres toggle on the search paths.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(null)

        // Shared mutable state captured by every listener below: the current keyword, the chosen
        // range bounds, and the yyyyMMdd strings added by the checked date toggle.
        var searchText = ""
        var sinceDate = ""
        var untilDate = ""
        // Holds the dates of at most one toggle. Checking a toggle first unchecks the others, and
        // each of their listeners removes its own dates before the new dates are added.
        val dateList = mutableListOf<String>()

        val buttonSearch: Button? = this.view?.findViewById(R.id.button_search)
        // When this toggle is checked, or() and search() count every genre item as selected.
        val buttonAll: ToggleButton? = this.view?.findViewById(R.id.button_allgenre)

        val buttonToday: ToggleButton? = this.view?.findViewById(R.id.today)
        val buttonTomorrow: ToggleButton? = this.view?.findViewById(R.id.tomorrow)
        val buttonWeek1: ToggleButton? = this.view?.findViewById(R.id.week1)
        val buttonWeek2: ToggleButton? = this.view?.findViewById(R.id.week2)
        val buttonWeek3: ToggleButton? = this.view?.findViewById(R.id.week3)
        val buttonWeek4: ToggleButton? = this.view?.findViewById(R.id.week4)
        val buttonAllDate: ToggleButton? = this.view?.findViewById(R.id.all_date)

        val imm: InputMethodManager
        // requireActivity() throws IllegalStateException if the fragment is detached, so the cast
        // on the next line is reached only when an activity is present.
        requireActivity()
        imm = this.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Updates searchText on every keystroke. A non-empty keyword alone enables SEARCH. An
        // empty keyword falls back to the date toggles, then the all-genres toggle, then or().
        this.view?.findViewById<SearchView>(R.id.searchbar)?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {

                // Looked up again inside the callback, while the else branch uses the buttonSearch
                // captured above; both resolve the same id.
                val currentButtonSearch: Button? = this@TvListSearchFragment.view?.findViewById(R.id.button_search)
                searchText = newText

                if(searchText!= ""){
                    currentButtonSearch?.setBackgroundResource(R.drawable.button_search)
                }else{
                    // With an empty keyword, any checked date toggle or the all-genres toggle
                    // still keeps SEARCH enabled.
                    if(buttonToday?.isChecked == true){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else if(buttonTomorrow?.isChecked == true){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else if(buttonWeek1?.isChecked == true){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else if(buttonWeek2?.isChecked == true){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else if(buttonWeek3?.isChecked == true){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else if(buttonWeek4?.isChecked == true){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else if(buttonAllDate?.isChecked == true){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else if(buttonAll?.isChecked == true){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else{
                        // Greys SEARCH first, then or() re-enables it if any genre item is
                        // pressed, which is the only remaining reason to enable it when the
                        // keyword is empty.
                        buttonSearch?.setBackgroundResource(R.drawable.button_no_confirm)
                        or(buttonAll, searchText)
                    }

                }
                // Returning false leaves the SearchView to apply its default handling of the
                // change.
                return false
            }
            // Hides the keyboard, then runs the same search as the SEARCH button; returning true
            // tells the SearchView that the submit was handled.
            override fun onQueryTextSubmit(query: String): Boolean {

                val view = this@TvListSearchFragment.activity?.currentFocus
                // Hides the keyboard through the window token of whichever view has focus; with no
                // focused view, nothing is hidden.
                view?.let { imm.hideSoftInputFromWindow(
                    it.windowToken,
                    0
                ) }

                if(searchText!=null){
                    if(dateList.size>0){
                        // Fixed-width yyyyMMdd strings sort in the same order as the dates, so min
                        // and max give the earliest and latest day; for Week1 they give today and
                        // today+6.
                        sinceDate = dateList.min()!!
                        untilDate = dateList.max()!!
                    }
                    // With an empty dateList the bounds stay as last set. This is how the
                    // all-dates toggle passes its range, since it sets the bounds directly without
                    // touching dateList. buttonAll is force-unwrapped, so the layout must contain
                    // button_allgenre.
                    search(searchText, sinceDate, untilDate, buttonAll!!)
                }
                return true
            }
        })
        // Flexbox lays the genre toggles left to right and wraps them onto new rows, stretching
        // each item to the height of its row.
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.justifyContent=JustifyContent.FLEX_START
        layoutManager.alignItems = AlignItems.STRETCH

        // Force-unwrapped: this relies on the view returned by onCreateView, and the layout must
        // contain recyclerView.
        this.view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            this.layoutManager = layoutManager
            this.adapter = this@TvListSearchFragment.adapter
        }
        // Fills items and hands them to the adapter before any listener below can read them.
        setupLocalItems()



        //日付ボタンラベルの生成
        val creationDate : SimpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
        //Todayボタンラベルの生成
        val today = creationDate.format(Date())
        // The label is the string resource followed by (MM/dd), cut from the yyyyMMdd text:
        // characters 4-5 are the month and characters 6-7 are the day.
        val todayLabel = getString(R.string.today_button) +
                "(" + today.substring(4, 6) +
                "/" + today.substring(6, 8) + ")"
        // text, textOff and textOn all get the same value, so the toggle shows one label whether
        // checked or not.
        buttonToday?.text = todayLabel
        buttonToday?.textOff = todayLabel
        buttonToday?.textOn = todayLabel

        //tomorrowボタンラベルの生成
        val tomorrow = Calendar.getInstance()
        // Calendar.add rolls the month and year as needed, so tomorrow still formats correctly
        // across a month or year end.
        tomorrow.add(Calendar.DATE, 1)
        val tomorrowDate = tomorrow.time
        val tomorrowString = creationDate.format(tomorrowDate)
        val tomorrowLabel = getString(R.string.tommorow_button) +
                "(" + tomorrowString.substring(4, 6) +
                "/" + tomorrowString.substring(6, 8) + ")"
        buttonTomorrow?.text = tomorrowLabel
        buttonTomorrow?.textOff = tomorrowLabel
        buttonTomorrow?.textOn = tomorrowLabel

        //1weekボタンラベルの生成
        val weekCalendar = Calendar.getInstance()
        // weekCalendar now points at today+6, so Week1 covers the seven days from today through
        // today+6; getDate keeps advancing this same calendar for the later weeks.
        weekCalendar.add(Calendar.DATE, 6)
        val firstWeek = weekCalendar.time
        val firstWeekString = creationDate.format(firstWeek)
        val week1Label = convertDate(today, firstWeekString)
        buttonWeek1?.text = week1Label
        buttonWeek1?.textOff = week1Label
        buttonWeek1?.textOn = week1Label

        //2weekボタンラベルの生成
        var (secondWeekFirst, secondWeekLast)  = getDate(weekCalendar,creationDate)
        // getDate mutates weekCalendar, so these three calls must stay in this order: week 2 is
        // today+7 to today+13, week 3 is today+14 to today+20, and week 4 is today+21 to today+27.
        val week2Label = convertDate(secondWeekFirst, secondWeekLast)
        buttonWeek2?.text = week2Label
        buttonWeek2?.textOff = week2Label
        buttonWeek2?.textOn = week2Label
        //3weekボタンラベルの生成
        var (thirdWeekFirst, thirdWeekLast)  = getDate(weekCalendar,creationDate)
        val week3Label = convertDate(thirdWeekFirst, thirdWeekLast)
        buttonWeek3?.text = week3Label
        buttonWeek3?.textOff = week3Label
        buttonWeek3?.textOn = week3Label
        //4weekボタンラベルの生成
        var (fourthWeekFirst, fourthWeekLast)  = getDate(weekCalendar,creationDate)
        val week4Label = convertDate(fourthWeekFirst, fourthWeekLast)
        buttonWeek4?.text = week4Label
        buttonWeek4?.textOff = week4Label
        buttonWeek4?.textOn = week4Label

        // ボタンイベント
        // 日付ボタン
        // today
        buttonToday?.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener{
            // Checking this toggle unchecks every other date toggle, and each of them fires its
            // own listener and removes its dates. After the add, dateList holds only today, so
            // since and until both equal today.
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if(isChecked){
                    buttonAllDate?.isChecked = false
                    buttonTomorrow?.isChecked = false
                    buttonWeek1?.isChecked = false
                    buttonWeek2?.isChecked = false
                    buttonWeek3?.isChecked = false
                    buttonWeek4?.isChecked = false

                    dateList.add(today)
                    sinceDate = dateList.min()!!
                    untilDate = dateList.max()!!
                    // SEATCHボタンを有効
                    buttonSearch?.setBackgroundResource(R.drawable.button_search)
                }else{
                    // remove drops a single occurrence, matching the single add. The toggles are
                    // exclusive, so no date is chosen now and since/until are cleared.
                    dateList.remove(today)
                    sinceDate = ""
                    untilDate = ""
                    // This branch also runs when another date toggle is checked. That toggle's
                    // listener sets the enabled drawable after its unchecking calls return, so in
                    // that case it overrides whatever or() sets here.
                    or(buttonAll, searchText)
                }
            }
        })
        // tomorrow
        buttonTomorrow?.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if(isChecked){
                    buttonAllDate?.isChecked = false
                    buttonToday?.isChecked = false
                    buttonWeek1?.isChecked = false
                    buttonWeek2?.isChecked = false
                    buttonWeek3?.isChecked = false
                    buttonWeek4?.isChecked = false
                    // Same pattern as today, with the single tomorrow date, so since and until
                    // both equal tomorrow.
                    dateList.add(tomorrowString)
                    sinceDate = dateList.min()!!
                    untilDate = dateList.max()!!
                    // SEATCHボタンを有効
                    buttonSearch?.setBackgroundResource(R.drawable.button_search)
                }else{
                    dateList.remove(tomorrowString)
                    sinceDate = ""
                    untilDate = ""
                    or(buttonAll, searchText)
                }
            }
        })
        buttonWeek1?.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if(isChecked){
                    buttonAllDate?.isChecked = false
                    buttonToday?.isChecked = false
                    buttonTomorrow?.isChecked = false
                    buttonWeek2?.isChecked = false
                    buttonWeek3?.isChecked = false
                    buttonWeek4?.isChecked = false
                    // Adds both ends of the week: min gives today as since, and max gives today+6
                    // as until.
                    dateList.add(today)
                    dateList.add(firstWeekString)
                    sinceDate = dateList.min()!!
                    untilDate = dateList.max()!!
                    // SEATCHボタンを有効
                    buttonSearch?.setBackgroundResource(R.drawable.button_search)
                }else{
                    // Each remove drops one occurrence, matching the two adds made when the toggle
                    // was checked.
                    dateList.remove(today)
                    dateList.remove(firstWeekString)
                    sinceDate = ""
                    untilDate = ""
                    or(buttonAll, searchText)
                }
            }
        })

        buttonWeek2?.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if(isChecked){
                    buttonAllDate?.isChecked = false
                    buttonToday?.isChecked = false
                    buttonTomorrow?.isChecked = false
                    buttonWeek1?.isChecked = false
                    buttonWeek3?.isChecked = false
                    buttonWeek4?.isChecked = false
                    // The range comes from getDate: since is today+7 and until is today+13.
                    dateList.add(secondWeekFirst)
                    dateList.add(secondWeekLast)
                    sinceDate = dateList.min()!!
                    untilDate = dateList.max()!!
                    // SEATCHボタンを有効
                    buttonSearch?.setBackgroundResource(R.drawable.button_search)
                }else{
                    dateList.remove(secondWeekFirst)
                    dateList.remove(secondWeekLast)
                    sinceDate = ""
                    untilDate = ""
                    or(buttonAll, searchText)
                }
            }
        })

        buttonWeek3?.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if(isChecked){
                    buttonAllDate?.isChecked = false
                    buttonToday?.isChecked = false
                    buttonTomorrow?.isChecked = false
                    buttonWeek1?.isChecked = false
                    buttonWeek2?.isChecked = false
                    buttonWeek4?.isChecked = false
                    // since is today+14 and until is today+20.
                    dateList.add(thirdWeekFirst)
                    dateList.add(thirdWeekLast)
                    sinceDate = dateList.min()!!
                    untilDate = dateList.max()!!
                    // SEATCHボタンを有効
                    buttonSearch?.setBackgroundResource(R.drawable.button_search)
                }else{
                    dateList.remove(thirdWeekFirst)
                    dateList.remove(thirdWeekLast)
                    sinceDate = ""
                    untilDate = ""
                    or(buttonAll, searchText)
                }
            }
        })

        buttonWeek4?.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if(isChecked){
                    buttonAllDate?.isChecked = false
                    buttonToday?.isChecked = false
                    buttonTomorrow?.isChecked = false
                    buttonWeek1?.isChecked = false
                    buttonWeek2?.isChecked = false
                    buttonWeek3?.isChecked = false
                    // since is today+21 and until is today+27, the last day any toggle reaches.
                    dateList.add(fourthWeekFirst)
                    dateList.add(fourthWeekLast)
                    sinceDate = dateList.min()!!
                    untilDate = dateList.max()!!
                    // SEATCHボタンを有効
                    buttonSearch?.setBackgroundResource(R.drawable.button_search)
                }else{
                    dateList.remove(fourthWeekFirst)
                    dateList.remove(fourthWeekLast)
                    sinceDate = ""
                    untilDate = ""
                    or(buttonAll, searchText)
                }
            }
        })

        buttonAllDate?.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if(isChecked){
                    buttonToday?.isChecked = false
                    buttonTomorrow?.isChecked = false
                    buttonWeek1?.isChecked = false
                    buttonWeek2?.isChecked = false
                    buttonWeek3?.isChecked = false
                    buttonWeek4?.isChecked = false
                    // All dates bypasses dateList and directly sets the widest span, today through
                    // the end of week 4. The SEARCH and submit paths keep these values because
                    // dateList is empty once the other toggles are unchecked.
                    sinceDate = today
                    untilDate = fourthWeekLast
                    // SEATCHボタンを有効
                    buttonSearch?.setBackgroundResource(R.drawable.button_search)
                }else{
                    // Clears the range, so a later search sends empty since and until unless
                    // another date toggle is checked.
                    sinceDate = ""
                    untilDate = ""
                    or(buttonAll, searchText)
                }
            }
        })


        //キャンセルボタン
        val buttonCancel: Button? = this@TvListSearchFragment.view?.findViewById(R.id.button_cancel)
        // Cancel leaves the same way as the back key, through returnMove.
        buttonCancel?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {

                returnMove()
            }
        })

        //SEARCHボタン
        buttonSearch?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Recomputes the range from dateList when a day or week toggle is on. Otherwise
                // the since and until values last set, such as the all-dates range or empty
                // strings, are passed through.
                if(dateList.size>0){
                    sinceDate = dateList.min()!!
                    untilDate = dateList.max()!!

                }
                search(searchText, sinceDate, untilDate, buttonAll!!)
            }
        })


        // Receives the genre toggle that was tapped. Checking one always enables SEARCH.
        // Unchecking one re-derives the state from the date toggles, the keyword and the items
        // still pressed.
        this@TvListSearchFragment.adapter.setOnItemClickListener(object: FlexboxListAdapterSearch.OnItemClickListener{
            override fun onItemClickListener(itemName: ToggleButton) {
                val checkList = mutableListOf<String>()
                //itemNameが押下状態か否か
                if(itemName.isChecked==true){
                    // SEATCHボタンを有効
                    buttonSearch?.setBackgroundResource(R.drawable.button_search)
                }else{
                    if(buttonToday?.isChecked == true){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else if(buttonTomorrow?.isChecked == true){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else if(buttonWeek1?.isChecked == true){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else if(buttonWeek2?.isChecked == true){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else if(buttonWeek3?.isChecked == true){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else if(buttonWeek4?.isChecked == true){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else if(buttonAllDate?.isChecked == true){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else if(searchText!= ""){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else{
                        // Scans items for any still pressed, so other selected genres keep SEARCH
                        // enabled after one genre is unchecked.
                        for (i in items) {
                            if(i.isPressed){
                                checkList.add(i.id)
                            }
                        }
                        if(checkList.size>0){
                            buttonSearch?.setBackgroundResource(R.drawable.button_search)
                        }else{
                            buttonSearch?.setBackgroundResource(R.drawable.button_no_confirm)
                        }
                    }

                }
            }

        })


        //リスト　すべてのジャンルボタンのみの処置
        buttonAll?.setOnClickListener(object: View.OnClickListener {
            // Both branches end in adapter.clearItems(), since the greyed branch returns right
            // after its own call, so every click on this toggle reaches that call.
            override fun onClick(v: View?) {
                if (buttonAll.isChecked) {
                    // SEATCHボタンを有効
                    buttonSearch?.setBackgroundResource(R.drawable.button_search)
                }else{
                    // Same fallback chain as the genre item listener, ending with the keyword
                    // check.
                    if(buttonToday?.isChecked == true){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else if(buttonTomorrow?.isChecked == true){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else if(buttonWeek1?.isChecked == true){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else if(buttonWeek2?.isChecked == true){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else if(buttonWeek3?.isChecked == true){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else if(buttonWeek4?.isChecked == true){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else if(buttonAllDate?.isChecked == true){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else if(searchText!= ""){
                        buttonSearch?.setBackgroundResource(R.drawable.button_search)
                    }else{
                        buttonSearch?.setBackgroundResource(R.drawable.button_no_confirm)
                        adapter.clearItems()
                        return
                    }
                }
                adapter.clearItems()
            }
        })
    }

    /**
     * Each entry of the tvlist_genre array must contain a comma. The text before and after it
     * becomes the first two FlexboxListItem arguments, and an entry without a comma throws
     * IndexOutOfBoundsException. The list is cleared first, so calling this again does not
     * duplicate items.
     */
    private fun setupLocalItems() {

        val genreList = resources.getStringArray(R.array.tvlist_genre)

        items.clear()
        genreList.forEach {
            val genrename = it.split(",")[0]
            val genre = it.split(",")[1]
            items.add(FlexboxListItem(genrename, genre, false, null))
        }
        adapter.setItems(items)



    }

    /**
     * Shared fallback that decides the SEARCH look. SEARCH is enabled if any genre item is
     * pressed, if all-genres is checked and items is non-empty, or if the keyword is non-empty;
     * otherwise it is greyed. buttonAll is dereferenced only for entries that are not pressed.
     */
    fun or(buttonAll: ToggleButton?, searchText: String){
        val checkList = mutableListOf<String>()
        val buttonSearch: Button? = this@TvListSearchFragment.view?.findViewById(R.id.button_search)
        for (i in items) {
            if (i.isPressed || buttonAll!!.isChecked) {
                checkList.add(i.id)
            }
        }
        if(checkList.size > 0){
            buttonSearch?.setBackgroundResource(R.drawable.button_search)
        }else if(searchText!= ""){
            buttonSearch?.setBackgroundResource(R.drawable.button_search)
        }else{
            buttonSearch?.setBackgroundResource(R.drawable.button_no_confirm)
        }
    }

    /**
     * Builds the result query and replaces the current screen with TvListSearchResultFragment.
     * Genre ids are joined with %2C, the URL-encoded comma. The keyword is URL-encoded as UTF-8,
     * and since and until are appended as given. Example: genres a and b, an empty keyword and no
     * dates give genre=a%2Cb&keyword=&since=&until=.
     */
    fun search(searchText:String?, sinceDate:String?, untilDate:String?, buttonAllGenre: ToggleButton){
        val checkList = mutableListOf<String>()
        var query = ""
            for (i in items) {
                // A checked all-genres toggle sends every item's id rather than an empty genre
                // list.
                if (i.isPressed || buttonAllGenre.isChecked) {
                    checkList.add(i.id)
                }
            }
            //検索ボタンをおしたとき、全選択か何か一つを選択か何も選択されていないかを判定
            if (checkList.size>0 || searchText!!.length>0 || sinceDate!!.length>0) {
                val genre = "genre=" + checkList.joinToString(separator = "%2C")
                val searchText = "keyword=" + URLEncoder.encode(searchText, "UTF-8")
                val sinceDate = "since=" + sinceDate
                val untilDate = "until=" + untilDate
                query = genre + "&" + searchText + "&" + sinceDate + "&" + untilDate
                if(query.length>0){

                    val fragment = TvListSearchResultFragment.newInstance(query)
                    val transaction = requireActivity().supportFragmentManager.beginTransaction()
                    // addToBackStack is not called, so this transaction is not recorded for back
                    // navigation.
                    transaction.replace(R.id.nav_host_fragment, fragment).commit()
                }


            }

    }

    /**
     * Advances the caller's calendar in place: one day to the week start, then six more to its
     * end, returning both as yyyyMMdd. The calendar is left on the end day, so the next call
     * continues from there.
     */
    fun getDate(weekCalendar: Calendar,creationDate : SimpleDateFormat): Pair<String, String> {
        // 週初
        weekCalendar.add(Calendar.DATE, 1)
        val firstWeekTime = weekCalendar.time
        val firstWeek =  creationDate.format(firstWeekTime)
        // 週末
        weekCalendar.add(Calendar.DATE, +6)
        val lastWeekTime = weekCalendar.time
        val lastWeek = creationDate.format(lastWeekTime)

        return Pair(firstWeek, lastWeek)
    }
    fun convertDate(sinceDate:String, untilDate:String):String{
        val sinceDateMonth = sinceDate.substring(4, 6)
        val sinceDateDay = sinceDate.substring(6, 8)
        val sinceDateReturn = sinceDateMonth+"/"+sinceDateDay
        val untilDateMonth = untilDate.substring(4, 6)
        val untilDateDay = untilDate.substring(6, 8)
        val untilDateReturn = untilDateMonth+"/"+untilDateDay
        return sinceDateReturn +"\uff5e"+ untilDateReturn
    }

    /**
     * Runs for any view that has this fragment as its click listener. It only unchecks the
     * all-genres toggle and does not restyle SEARCH.
     */
    override fun onClick(v: View?) {
        val buttonAll : ToggleButton? = view!!.findViewById(R.id.button_allgenre)
        buttonAll?.isChecked = false
    }

    /**
     * Chooses the return screen from the arguments. A BUNDLE_KEY_FORMAT of List goes back to
     * TvListTabFragment and forwards BUNDLE_KEY_TABNAME; any other value, or none, goes to
     * TvGuideFragment.
     */
    fun returnMove(){
        val format = this.arguments?.getString("BUNDLE_KEY_FORMAT") ?: ""
        val tabName = this.arguments?.getString("BUNDLE_KEY_TABNAME")

        // SearchFragmentからListFragmentの遷移
        if (format == "List") {
            // tabName may be null, in which case null is stored under the key.
            val bundle = Bundle().apply {
                putString("BUNDLE_KEY_TABNAME", tabName)
            }
            val fragment = TvListTabFragment.newInstance()
            fragment.arguments = bundle

            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            transaction.replace(R.id.nav_host_fragment, fragment).commit()

            //SearchForamtからGuideFragmentの遷移
        } else{
            val fragment = TvGuideFragment.newInstance()
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            transaction.replace(R.id.nav_host_fragment, fragment).commit()
        }
    }


    // BaseFragmentからオーバーライド
    // 前の画面に戻るとき
    override fun onPause() {
        // Makes the navigation root visible whenever this screen pauses, including when it is
        // replaced by the result, list or guide screen.
        super.onPause()
        val navigationRootView = requireActivity().findViewById<LinearLayout>(R.id.navigationRootView)

        navigationRootView.visibility = LinearLayout.VISIBLE
    }

    override fun onBackPressed(): Boolean {
        // Calls the superclass first, then navigates with returnMove to the same destination as
        // Cancel and returns true.
        super.onBackPressed()
        returnMove()
        return true
    }

}
