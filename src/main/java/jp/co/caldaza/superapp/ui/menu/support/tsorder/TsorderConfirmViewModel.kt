/*
 * View model for the order confirmation screen: it takes the order held in
 * TsorderViewModel.orderInfo, turns it into display strings through OrderInfoExp, and sends the
 * order to Focus through SuperAppApi. initOrderInfoExp needs Resources to word the time slot, and
 * sendFocus fails by throwing rather than returning a status.
 */
package jp.co.caldaza.superapp.ui.menu.support.tsorder

import android.content.Context
import android.content.res.Resources

import androidx.lifecycle.ViewModel

import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.api.apis.SuperAppApi
import jp.co.caldaza.superapp.api.infrastructure.SuperApiException
import jp.co.caldaza.superapp.models.SendFocusRequest
import jp.co.caldaza.superapp.ui.menu.support.tsorder.models.OrderInfo
import jp.co.caldaza.superapp.utils.DateUtils

/**
 * orderInfo is read once when this view model is built, so a later reassignment in
 * TsorderViewModel is not seen. For display, a missing day falls back to the fixed string
 * 20210101, giving the date, then the weekday in full-width brackets, a space and the time slot
 * text.
 */
class TsorderConfirmViewModel : ViewModel() {

    /**
     * 注文情報
     */
    val orderInfo: OrderInfo? = TsorderViewModel.orderInfo

    /**
     * 注文情報　表示用に項目を変換
     */
    fun initOrderInfoExp(resources: Resources): OrderInfoExp = OrderInfoExp(
        targetService = this.orderInfo?.contractInfo?.serviceCategory ?: "",
        symptom = this.orderInfo?.contractInfo?.symptom ?: "",
        scheduledDate = "${DateUtils.formatDate(this.orderInfo?.workDateInfo?.day ?: "20210101")}（${DateUtils.dayOfWeek(this.orderInfo?.workDateInfo?.day ?: "20210101")}）" + " " + (this.orderInfo?.workDateInfo?.timeSlotIdToString(
            this.orderInfo?.workDateInfo?.time ?: 0,
            resources
        ) ?: ""),
        witness = this.orderInfo?.workDateInfo?.confrontation ?: "",
        telephoneNumber = this.orderInfo?.workDateInfo?.phoneNo ?: ""
    )

    /**
     * Focusに中継
     */
    fun sendFocus(
        context: Context,
        nameKanaHalf: String,
        focusServiceKbn: String,
        orderObjCd: String,
        memo: String
    ) {
        // サービスをコール
        val response = SuperAppApi(context).sendFocus(
            SendFocusRequest(
                userKey = User.instance.key,
                nameKanaHalf = nameKanaHalf,
                focusServiceKbn = focusServiceKbn,
                orderObjCd = orderObjCd,
                memo = memo
            )
        )
        // 結果フラグが0以外ならエラー
        if (response.resultFlag != 0) {
            // Any nonzero resultFlag throws with the response's errorInfo, so callers must catch
            // SuperApiException; zero returns nothing.
            throw SuperApiException(response.errorInfo)
        }
    }


    /**
     * 画面表示用に項目を変換した注文情報
     */
    data class OrderInfoExp(
        val targetService: String,
        val symptom: String,
        val scheduledDate: String,
        val witness: String,
        val telephoneNumber: String
    )
}
