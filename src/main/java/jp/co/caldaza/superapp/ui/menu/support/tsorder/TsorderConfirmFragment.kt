/*
 * Shows the technical-support visit request held in TsorderConfirmViewModel for confirmation and,
 * when the confirm button is pressed, sends it through IntaractvApi.registTs in a coroutine. The
 * response then passes through focusParameters, which builds the FOCUS memo and service code, and
 * then through processComplete, which decides whether to save the request to the local Room
 * history, which screen to show next, and whether the FOCUS data is sent. The display fields, the
 * FOCUS fields and fragmentActivity are shared state between these steps, so focusParameters must
 * run before processComplete, and processComplete must set orderObjCd before it launches
 * sendFocus.
 */
package jp.co.caldaza.superapp.ui.menu.support.tsorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.api.apis.IntaractvApi
import jp.co.caldaza.superapp.models.RegistTsResponse
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.ui.menu.support.tsorder.database.TsoDatabase
import jp.co.caldaza.superapp.ui.menu.support.tsorder.models.OrderInfo
import jp.co.caldaza.superapp.utils.DateUtils
import jp.co.caldaza.superapp.utils.StringUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TsorderConfirmFragment : BaseFragment() {
    private lateinit var tsorderConfirmViewModel: TsorderConfirmViewModel
    private lateinit var fragmentActivity: FragmentActivity
    /**
     * Filled in onActivityCreated from the view model and later copied into the FOCUS memo.
     */
    private var targetService: String = ""
    private var scheduledDate: String = ""
    private var witness: String = ""
    private var telephoneNumber: String = ""
    /**
     * These three FOCUS fields are written by focusParameters and processComplete and read only by
     * sendFocus.
     */
    private var focusServiceKbn: String = ""
    private var orderObjCd: String = ""
    private var memo: String = ""
    private var nameKanaHalf: String = ""
    private lateinit var activityCommon: ActivityCommon

    companion object {
        fun newInstance(): TsorderConfirmFragment {
            return TsorderConfirmFragment()
        }

        // コールコード
        private const val OBJECT_CD_CONTACT_ONLY = "1" // 問い合わせのみ
        private const val OBJECT_CD_WITH_CASE = "2" // 案件あり

        // FOCUS用サービス区分
        private const val WCFAPI_TV_SMART = "1" // TV(スマート)
        private const val WCFAPI_TV_LEGACY = "2" // TV(レガシー)
        private const val WCFAPI_NET = "3" // NET
        private const val WCFAPI_PHONE = "4" // PHONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tsoder_confirm_fragment, container, false)
    }

    /**
     * Reads the display values once from the view model, copies four of them into fields for the
     * memo, and wires the back and confirm buttons.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tsorderConfirmViewModel = ViewModelProvider(this).get(TsorderConfirmViewModel::class.java)
        activityCommon = ActivityCommon(context)
        val orderInfoExp = tsorderConfirmViewModel.initOrderInfoExp(resources)
        targetService = orderInfoExp.targetService
        scheduledDate = orderInfoExp.scheduledDate
        witness = orderInfoExp.witness
        telephoneNumber = orderInfoExp.telephoneNumber
        requireActivity().let {
            it.findViewById<TextView>(R.id.targetService_symptom).text =
                    "${orderInfoExp.targetService} : ${orderInfoExp.symptom}"
            it.findViewById<TextView>(R.id.scheduledDate).text =
                    orderInfoExp.scheduledDate
            it.findViewById<TextView>(R.id.witness_telephoneNumber).text =
                    "${orderInfoExp.witness} : ${orderInfoExp.telephoneNumber}"
            it.findViewById<ImageButton>(R.id.back_button).setOnClickListener {
                requireActivity().supportFragmentManager.popBackStack()
            }
            it.findViewById<Button>(R.id.confirm_order_button).setOnClickListener {
                activityCommon.showProgressBar()
                requestTs()
            }
        }
    }

    /**
     * Sets the fixed values and defaults on the shared OrderInfo and then posts it. The ?. calls
     * leave a null orderInfo untouched, but the !! below throws in that case, so orderInfo must be
     * set before confirm is pressed.
     */
    private fun requestTs() {
        // 申込み情報
        val orderInfo = tsorderConfirmViewModel.orderInfo
        // 作業実施予定日
        orderInfo?.actionDate = orderInfo?.workDateInfo?.day ?: "20210101"
        // 作業時間帯情報
        orderInfo?.timeSlot = orderInfo?.workDateInfo?.time.toString()
        // 作業立会要否
        orderInfo?.confrontation =
            orderInfo?.confrontation ?: ""
        // 立会対象者電話連絡先
        orderInfo?.phoneNo = orderInfo?.phoneNo ?: ""
        // 依頼ポイント固定
        orderInfo?.points = "4"
        // 対応項目コード
        orderInfo?.taskCode = orderInfo?.taskCode ?: ""
        // 運用モード固定
        orderInfo?.operationMode = "0"
        // BSSID
        orderInfo?.bssId = ""
        val api = IntaractvApi(requireContext())
        // 疎通用Activity
        fragmentActivity = requireActivity()
        GlobalScope.launch(ActivityCommon(requireContext()).tsErrHandler) {
            val response = api.registTs(tsorderConfirmViewModel.orderInfo!!)
            // Focus送信情報
            focusParameters(response)
            // 訪問依頼の送信完了時の共通処理
            processComplete(response)
        }
    }

    /**
     * A success (resultFlag 0) is saved and leads to the completion screen with orderObjCd "1". An
     * error takes its id from the first errorInfo entry, so an empty list throws. For ETSA006 or
     * ETSR019 nothing is saved, TsErrorFragment is shown, and the early return skips FOCUS. Any
     * other error is saved and leads to the completion screen with orderObjCd "2".
     */
    private fun processComplete(response: RegistTsResponse) {
        val orderInfo = tsorderConfirmViewModel.orderInfo
        var errorId: String? = null
        if (response.resultFlag == 0) {
            // 請求データDB格納
            storeOrderingResult(orderInfo)
        } else {
            errorId = response.errorInfo[0].id
            when (errorId) {
                // 以下のエラーの場合は保存しない
                "ETSA006" -> {
                }
                "ETSR019" -> {
                }
                else ->
                    // 上記エラー以外は請求データDB格納
                    storeOrderingResult(orderInfo)
            }
        }

        // The outcome is tested a second time because the save above and the screen change below
        // are decided separately, and the error branches must return before FOCUS is launched.
        if (response.resultFlag == 0) {
            orderObjCd = OBJECT_CD_CONTACT_ONLY // 問い合わせのみ
            moveComplete(fragmentActivity)
        } else {
            when (errorId) {
                "ETSA006" -> {
                    fragmentActivity.runOnUiThread {
                        val fragmentManager = fragmentActivity.supportFragmentManager
                        val transaction = fragmentManager.beginTransaction()
                        transaction.replace(R.id.nav_host_fragment, TsErrorFragment(errorId))
                            .commit()
                    }
                    // Returning here means these two errors never reach sendFocus.
                    return
                }
                "ETSR019" -> {
                    fragmentActivity.runOnUiThread {
                        val fragmentManager = fragmentActivity.supportFragmentManager
                        val transaction = fragmentManager.beginTransaction()
                        transaction.replace(R.id.nav_host_fragment, TsErrorFragment(errorId))
                            .commit()
                    }
                    return
                }
                // 上記以外の訪問依頼異常終了（失敗）は完了画面へ遷移
                else -> {
                    orderObjCd = OBJECT_CD_WITH_CASE // 案件あり
                    moveComplete(fragmentActivity)
                }
            }
        }

        // FOCUS処理
        GlobalScope.launch(ActivityCommon(fragmentActivity).errHandlerIgnore) {
            sendFocus()
        }
    }

    /**
     * The service code comes from targetService: "TV" gives "1" for a smart user and "2"
     * otherwise, "NET" gives "3", and any other value gives "4". If nameKanaHalf is null on the
     * order, toString stores the text "null".
     */
    private fun focusParameters(response: RegistTsResponse) {
        val orderInfo = tsorderConfirmViewModel.orderInfo
        // アウトレット番号
        val outlet = orderInfo?.outlet
        // 漢字氏名半角
        nameKanaHalf = orderInfo?.nameKanaHalf.toString()
        // サービス区分
        focusServiceKbn = when (targetService) {
            "TV" ->
                if (User.instance.isSmartUser()) WCFAPI_TV_SMART
                else WCFAPI_TV_LEGACY
            "NET" -> WCFAPI_NET
            else -> WCFAPI_PHONE
        }
        // 申込みID
        val orderTime =
            SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
        // The order id is a 14-digit yyyyMMddHHmmss timestamp, a hyphen and five characters from
        // createRandomString, so two requests in the same second differ only in the random part.
        val orderId = "${orderTime}-${StringUtils.createRandomString(5)}"
        // 対応内容
        memo = "アウトレット番号：${outlet}、申込みID：$orderId、OE番号：${response.offerNum}、申込日時：${
            SimpleDateFormat(
                "yyyy/MM/dd HH:mm",
                Locale.getDefault()
            ).format(Date())
        }、工事訪問日時：${scheduledDate}、工事立合い者：${witness}、訪問前連絡先：${telephoneNumber}"
    }

    // FOCUS処理
    private fun sendFocus() {
        // Passes the four values prepared by focusParameters and processComplete, so it is valid
        // only after both have run.
        tsorderConfirmViewModel.sendFocus(
            fragmentActivity,
            nameKanaHalf,
            focusServiceKbn,
            orderObjCd,
        memo
    )
    }

    // 完了画面へ遷移
    // A fragment may only be created on the main thread (its lifecycle is set up there), so this
    // and the error screens above are put there from the request's coroutine.
    private fun moveComplete(activity: FragmentActivity) = activity.runOnUiThread {
        val transactionFragment: Fragment = TsorderCompletedFragment.newInstance()
        activity.supportFragmentManager
            .beginTransaction()
            .replace(R.id.nav_host_fragment, transactionFragment)
            .commit()
    }

    /**
     * 請求データ履歴保存
     *
     * @param order 請求データ
     */
    fun storeOrderingResult(order: OrderInfo?) {
        // Builds the Room database on every call, using the name from a string resource, and closes
        // it at the end; a schema change without a migration drops the stored history.
        val db: TsoDatabase = Room.databaseBuilder(
            fragmentActivity,
            TsoDatabase::class.java, fragmentActivity.getString(R.string.ts_history_table)
        ).fallbackToDestructiveMigration().build()

        val orderInfoDao = db.orderInfoDao()
        // This writes into the view model's OrderInfo itself, so the stored row and the shared
        // object carry the same orderDate.
        order?.orderDate = DateUtils.getString(Date(), "yyyyMMddHHmmss")

        // データ保存
        if (order != null) {
            orderInfoDao.insert(order)
        }
        // Closing here matches the per-call build above, so no handle is kept between saves.
        db.close()
    }
}
