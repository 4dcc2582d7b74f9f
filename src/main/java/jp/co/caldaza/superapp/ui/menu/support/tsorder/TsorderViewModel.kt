/*
 * Holds the visit-time screen's state (service info, open points per work day, month range and the
 * user's choices) and makes the two server calls through IntaractvApi. The fragment calls
 * getServiceInfo, then getAvailableSlots, then setAvailableSlots, which turns the response into
 * tstimePoints and month bounds. After that, isTimeAvailable answers for each day and slot by
 * comparing points with workPoint. Months are coded as year * 12 + zero-based month here and in
 * the calendar alike.
 */
package jp.co.caldaza.superapp.ui.menu.support.tsorder

import android.content.Context

import androidx.lifecycle.ViewModel

import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.api.apis.IntaractvApi
import jp.co.caldaza.superapp.models.AvailableSlotsRequest
import jp.co.caldaza.superapp.models.AvailableSlotsResponse
import jp.co.caldaza.superapp.models.ServiceInfoResponse
import jp.co.caldaza.superapp.models.TstimePoint
import jp.co.caldaza.superapp.ui.menu.support.tsorder.models.OrderInfo

/**
 * 訪問日時選択画面の状態。サービス情報と作業日ごとの時間帯ポイントを保持し、選択された日・時間帯・立会いを覚える。
 * The entered order itself is kept in the companion, where TsorderConfirmViewModel reads it.
 */
class TsorderViewModel : ViewModel() {

    /**
     * Because orderInfo lives in the companion, every instance shares it and it outlives this view
     * model.
     */
    companion object {
        /**
         * 注文情報（TsorderSelectDayFragment が設定し、TsorderConfirmViewModel が読む）
         */
        var orderInfo: OrderInfo? = null

        // 日付形式
        const val DATE_PATTERN = "yyyyMMdd"

        // 時間帯の数（ts_time_items の 1..6）
        const val TIME_SLOT_COUNT = 6

        // 依頼ポイント（workPoint が無いとき。TsorderConfirmFragment が送る points と同じ値）
        private const val REQUEST_POINTS = 4
    }

    /**
     * サービス情報（取得前は null）
     */
    var serviceInfo: ServiceInfoResponse? = null

    /**
     * 作業日(yyyyMMdd)ごとの時間帯ポイント
     */
    val tstimePoints = LinkedHashMap<String, TstimePoint>()

    /**
     * 作業に必要なポイント。時間帯のポイントがこれ以上なら選択できる。
     */
    var workPoint = REQUEST_POINTS

    /**
     * 表示できる月の範囲と表示中の月（年 * 12 + 月(0始まり)）
     */
    var firstMonth = 0
    var lastMonth = 0
    var displayMonth = 0

    /**
     * 選択中の作業日(yyyyMMdd)、時間帯(1..6、未選択は0)、立会い(ts_select_witness_items の位置、未選択は-1)
     */
    var selectedDay: String? = null
    var selectedTime = 0
    var selectedWitness = -1

    /**
     * サービス情報取得
     */
    fun getServiceInfo(context: Context): ServiceInfoResponse =
        IntaractvApi(context).getServiceInfo(User.instance.corp, User.instance.custAccount)

    /**
     * 訪問可能枠取得
     *
     * @param serviceInfo サービス情報
     * @param startDate   取得開始日(yyyyMMdd)
     */
    fun getAvailableSlots(
        context: Context,
        serviceInfo: ServiceInfoResponse,
        startDate: String
    ): AvailableSlotsResponse =
        IntaractvApi(context).getAvailableSlots(
            AvailableSlotsRequest(
                corp = serviceInfo.corp ?: User.instance.corp,
                siteId = serviceInfo.siteId,
                custAccount = serviceInfo.custAccount,
                schedArea = serviceInfo.schedArea ?: "",
                startDate = startDate,
                dwellType = serviceInfo.dwellType ?: ""
            )
        )

    /**
     * 訪問可能枠を作業日ごとの時間帯ポイントにし、表示する月の範囲を決める。
     * A day is available when at least one of its six slots is.
     */
    fun setAvailableSlots(response: AvailableSlotsResponse, startDate: String) {
        // A missing or non-numeric workPoint falls back to REQUEST_POINTS, which is 4.
        workPoint = response.workPoint?.toIntOrNull() ?: REQUEST_POINTS
        // Cleared first, so a reload replaces the old days instead of merging with them.
        tstimePoints.clear()
        response.availableSlotsList?.forEach { slots ->
            val date = slots.date ?: return@forEach
            val points = TstimePoint(
                slots.tstime1Points,
                slots.tstime2Points,
                slots.tstime3Points,
                slots.tstime4Points,
                slots.tstime5Points,
                slots.tstime6Points,
                null
            )
            // Example with workPoint 4: slot points "3", "5" and nulls make the day available
            // through slot 2.
            tstimePoints[date] =
                points.copy(isAvailable = (1..TIME_SLOT_COUNT).any { isOpen(points, it) })
        }

        // startDate's month is always added, so the list is never empty for minOf and maxOf, and
        // the range covers the current month even when no slots come back.
        val months = tstimePoints.keys.map { toMonth(it) } + toMonth(startDate)
        firstMonth = months.minOf { it }
        lastMonth = months.maxOf { it }
        // 最初に選択できる日の月を表示する
        displayMonth = tstimePoints.filterValues { it.isAvailable == true }.keys
            .minOrNull()?.let { toMonth(it) } ?: toMonth(startDate)
    }

    /**
     * 作業日 day の時間帯 time(1..6) が選択できるか
     */
    fun isTimeAvailable(day: String, time: Int): Boolean {
        // A day missing from the map is never available.
        val points = tstimePoints[day] ?: return false
        return isOpen(points, time)
    }

    private fun isOpen(points: TstimePoint, time: Int): Boolean {
        // Any time outside 1..6, including the unselected 0, maps to null and counts as closed.
        val value = when (time) {
            1 -> points.tstime1Points
            2 -> points.tstime2Points
            3 -> points.tstime3Points
            4 -> points.tstime4Points
            5 -> points.tstime5Points
            6 -> points.tstime6Points
            else -> null
        }
        // Null or non-numeric points count as closed; otherwise the slot opens at workPoint or
        // more, so 4 against a workPoint of 4 is open.
        val point = value?.toIntOrNull() ?: return false
        return point >= workPoint
    }

    /**
     * Reads the first six characters as yyyyMM: year 0002 and month 03 give 2 * 12 + 3 - 1 = 26.
     * Shorter input or non-digits throw.
     */
    private fun toMonth(date: String): Int =
        date.substring(0, 4).toInt() * 12 + date.substring(4, 6).toInt() - 1
}
