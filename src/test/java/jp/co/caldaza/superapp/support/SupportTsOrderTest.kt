/*
 * Tests the technician visit booking and its error screens against the stub server. openVisitOrder
 * walks from the activity's button3 through a TV symptom check to an answer that offers a visit,
 * then presses "no" and the visit button. choose taps a day, a slot and a witness in the table
 * cells, enters a phone number and moves on to confirmation; cells flattens a TableLayout into its
 * TextView cells row by row. The main test books a visit and checks the stored order, the notice
 * and the history. It also books the same slot again, where the duplicate is refused and the
 * activity is recreated while the error screen shows.
 */
package jp.co.caldaza.superapp.support

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.StubServerRule
import jp.co.caldaza.superapp.support.SupportKit.check
import jp.co.caldaza.superapp.support.SupportKit.signIn
import jp.co.caldaza.superapp.support.SupportKit.texts
import jp.co.caldaza.superapp.support.SupportKit.topController
import jp.co.caldaza.superapp.support.SupportKit.waitFor
import jp.co.caldaza.superapp.support.SupportKit.waitScreen
import jp.co.caldaza.superapp.ui.menu.jcom.Feature
import jp.co.caldaza.superapp.ui.menu.jcom.JcomMenuFragment
import jp.co.caldaza.superapp.ui.menu.jcom.SettingsFragment
import jp.co.caldaza.superapp.ui.menu.settings.TSOrderHistoryCheckFragment
import jp.co.caldaza.superapp.ui.menu.support.SupportFragment
import jp.co.caldaza.superapp.ui.menu.support.WaitingTimeFragment
import jp.co.caldaza.superapp.ui.menu.support.trouble.TroubleAnswerFragment
import jp.co.caldaza.superapp.ui.menu.support.tsorder.TsErrorFragment
import jp.co.caldaza.superapp.ui.menu.support.tsorder.TsorderCompletedFragment
import jp.co.caldaza.superapp.ui.menu.support.tsorder.TsorderConfirmFragment
import jp.co.caldaza.superapp.ui.menu.support.tsorder.TsorderSelectDayFragment
import jp.co.caldaza.superapp.ui.menu.support.tsorder.TsorderViewModel
import jp.co.caldaza.superapp.ui.top.TopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** J47 technician visit: day and slot, confirm, completed, FOCUS notice, history; its error screens. */
@RunWith(RobolectricTestRunner::class)
class SupportTsOrderTest {
    /**
     * JUnit applies the rule through its getter, and the StubServer order and notice records read
     * below come from the server the tests expect it to run.
     */
    @get:Rule val server = StubServerRule()

    /** Support top → TV symptom check → an answer that allows a visit → "no" → visit request. */
    private fun openVisitOrder(top: TopActivity) {
        // button3 on the activity reaches the support top from any screen that shows it, so the
        // helper runs twice within one test.
        top.findViewById<View>(R.id.button3).performClick()
        top.waitScreen(SupportFragment::class.java)
        top.check("TV / リモコン", "画面が真っ暗で何も映らない", "点灯している")
        top.waitScreen(TroubleAnswerFragment::class.java).requireView().findViewById<View>(R.id.bt_no).performClick()
        top.waitScreen(WaitingTimeFragment::class.java).requireView().findViewById<View>(R.id.ts_button).performClick()
    }

    /** Picks the day and slot on screen, a witness and a phone number, and goes on to the confirmation. */
    private fun choose(top: TopActivity, select: TsorderSelectDayFragment, day: String, slot: Int): View {
        val view = select.requireView()
        // day is a date string whose characters from index 6 give the day of the month; toInt
        // drops a leading zero, so "05" matches the cell "5". Only enabled cells are considered,
        // so a disabled cell with the same number is skipped.
        cells(view, R.id.calendarArea).first { it.isEnabled && it.text == day.substring(6).toInt().toString() }.performClick()
        // slot is 1-based while the cells are 0-based.
        cells(view, R.id.timeArea)[slot - 1].performClick()
        // The first witness cell is the one that yields confrontation "1" and the witness text on
        // the confirmation screen.
        cells(view, R.id.witnessArea)[0].performClick()
        // Without a phone number the button stays disabled.
        assertFalse(view.findViewById<Button>(R.id.ts_button).isEnabled)
        view.findViewById<EditText>(R.id.telephon_no).setText("090-1234-5678")
        view.findViewById<Button>(R.id.ts_button).performClick()
        return top.waitScreen(TsorderConfirmFragment::class.java).requireView()
    }

    /**
     * Assumes every table child is a TableRow and every cell a TextView; anything else throws
     * ClassCastException.
     */
    private fun cells(view: View, table: Int): List<TextView> = view.findViewById<TableLayout>(table).let { t ->
        (0 until t.childCount).flatMap { r -> (t.getChildAt(r) as TableRow).let { row -> (0 until row.childCount).map { row.getChildAt(it) as TextView } } }
    }

    @Test
    fun visitOrderIsBookedSentToFocusListedAndNotTakenTwice() {
        val controller = topController()
        var top = controller.get()
        openVisitOrder(top)
        var select = top.waitScreen(TsorderSelectDayFragment::class.java)
        // Reads the view model stored with the fragment as owner, to find a day and slot that have
        // points.
        val slots = ViewModelProvider(select).get(TsorderViewModel::class.java)
        waitFor("open days") { cells(select.requireView(), R.id.calendarArea).any { it.isEnabled } }
        // A day of the month shown with a slot of 8 points or more, so that it stays open after one visit.
        val month = String.format("%04d%02d", slots.displayMonth / 12, slots.displayMonth % 12 + 1)
        // Takes the first key in that month that has a slot with at least 8 points, treating null
        // as 0, and converts the slot index to 1-based. firstNotNullOf throws if no such day
        // exists.
        val (day, slot) = slots.tstimePoints.entries.filter { it.key.startsWith(month) }.firstNotNullOf { (date, p) ->
            listOf(p.tstime1Points, p.tstime2Points, p.tstime3Points, p.tstime4Points, p.tstime5Points, p.tstime6Points)
                .indexOfFirst { (it?.toInt() ?: 0) >= 8 }.takeIf { it >= 0 }?.let { date to it + 1 }
        }
        val confirm = choose(top, select, day, slot)
        assertEquals("TV : T-TV-11", confirm.findViewById<TextView>(R.id.targetService_symptom).text.toString())
        // The schedule text must end with the chosen slot's label from ts_time_items.
        assertTrue(confirm.findViewById<TextView>(R.id.scheduledDate).text.endsWith(top.resources.getStringArray(R.array.ts_time_items)[slot - 1]))
        assertEquals("立会いあり : 090-1234-5678", confirm.findViewById<TextView>(R.id.witness_telephoneNumber).text.toString())
        // Snapshots taken before confirming let the later asserts count exactly one new order and
        // one new notice.
        val orders = StubServer.tsOrders().size
        val focus = StubServer.focusRequests().size
        confirm.findViewById<View>(R.id.confirm_order_button).performClick()
        top.waitScreen(TsorderCompletedFragment::class.java)

        val order = StubServer.tsOrders().last()
        assertEquals(orders + 1, StubServer.tsOrders().size)
        for ((key, value) in mapOf("custAccount" to "100000001", "actionDate" to day, "timeSlot" to "$slot", "confrontation" to "1",
                "phoneNo" to "090-1234-5678", "points" to "4", "symptom" to "T-TV-11", "schedArea" to "A01", "outlet" to "1")) {
            assertEquals(key, value, order.get(key).asString)
        }
        // The notice is sent asynchronously after the order, so its count is polled.
        waitFor("FOCUS notice") { StubServer.focusRequests().size > focus }
        val notice = StubServer.focusRequests().last()
        // TV with a smart set-top box (SJB)
        assertEquals("1", notice.get("focusServiceKbn").asString)
        assertEquals("1", notice.get("orderObjCd").asString)
        // The notice memo must contain the order's offerNum, tying the two requests together.
        assertTrue(notice.get("memo").asString.contains(order.get("offerNum").asString))

        // The same slot again: the service refuses the duplicate, the error screen says so and
        // nothing more is kept or sent.
        top.findViewById<View>(R.id.closeButton).performClick()
        openVisitOrder(top)
        select = top.waitScreen(TsorderSelectDayFragment::class.java)
        waitFor("open days") { cells(select.requireView(), R.id.calendarArea).any { it.isEnabled } }
        // The same day and slot are still selectable because they had at least 8 points.
        choose(top, select, day, slot).findViewById<View>(R.id.confirm_order_button).performClick()
        top.waitScreen(TsErrorFragment::class.java)
        // Turned within the 5 seconds: the screen comes back and closes once, 5 seconds on.
        top = controller.recreate().get()
        top.waitScreen(TsErrorFragment::class.java)
        waitFor("error text") { top.findViewById<TextView>(R.id.errorDetail).text.isNotEmpty() }
        assertEquals("エラーID:ETSA006", top.findViewById<TextView>(R.id.errorCode).text.toString())
        assertEquals(top.getString(R.string.ts_error_message_5sec_back), top.findViewById<TextView>(R.id.errorDetail).text.toString())
        // With the close on a timer, the OK button stays hidden.
        assertEquals(View.GONE, top.findViewById<View>(R.id.okButton).visibility)
        // The refused duplicate adds no order.
        assertEquals(orders + 1, StubServer.tsOrders().size)
        // After 5 seconds the error screen closes by itself, back to the day selection.
        top.waitScreen(TsorderSelectDayFragment::class.java)

        // J22: the history lists the one accepted order.
        top.findViewById<View>(R.id.button1).performClick()
        top.waitScreen(JcomMenuFragment::class.java).requireView().findViewById<View>(R.id.settings_button).performClick()
        top.waitScreen(SettingsFragment::class.java)
        val misc = top.findViewById<ListView>(R.id.listView_misc)
        // The history row is found by its item id rather than by its position.
        val row = (0 until misc.adapter.count).first { misc.adapter.getItemId(it) == Feature.TSORDER.id }
        misc.performItemClick(null, row, misc.adapter.getItemId(row))
        val history = top.waitScreen(TSOrderHistoryCheckFragment::class.java).requireView()
            .findViewById<RecyclerView>(R.id.ts_order_recycler_view)
        waitFor("history") { history.adapter?.itemCount == 1 }
        // Laying out the RecyclerView is needed before texts() can read its rows.
        history.measure(0, 0); history.layout(0, 0, 1080, 1920)
        assertTrue(history.texts().contains("T-TV-11"))
        // The refused duplicate sent no extra notice.
        assertEquals(StubServer.focusRequests().size, focus + 1)
    }

    @Test
    fun visitOrderDuringMaintenanceShowsTheErrorScreen() {
        val top = signIn()
        // Maintenance is switched on before navigating, so the first visit request meets it.
        StubServer.setMaintenance(true)
        openVisitOrder(top)
        top.waitScreen(TsErrorFragment::class.java)
        waitFor("error text") { top.findViewById<TextView>(R.id.errorDetail).text.isNotEmpty() }
        assertEquals("エラーID:ESYS008", top.findViewById<TextView>(R.id.errorCode).text.toString())
        assertTrue(top.findViewById<TextView>(R.id.errorDetail).text.startsWith("ただいまメンテナンス中です。"))
        // OK returns to the support top with an empty back stack.
        top.findViewById<View>(R.id.okButton).performClick()
        top.waitScreen(SupportFragment::class.java)
        assertEquals(0, top.supportFragmentManager.backStackEntryCount)
    }
}
