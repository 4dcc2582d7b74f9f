package jp.co.caldaza.superapp.ui.menu.net

import android.content.Context
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import java.net.URL

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.const.NetConnectType
import jp.co.caldaza.superapp.const.ResultScreenType
import jp.co.caldaza.superapp.const.ServiceCategory
import jp.co.caldaza.superapp.databinding.NetResultFragmentBinding
import jp.co.caldaza.superapp.models.FaqResponse
import jp.co.caldaza.superapp.models.NetMeasureResult
import jp.co.caldaza.superapp.ui.ActionLogManager
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.ui.menu.support.result.ResultFragment
import jp.co.caldaza.superapp.ui.top.TopActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.abs

/**
 * 速度診断結果画面。ダウンロード・アップロード速度を計測して表示し、接続環境を調べて行動ログに残し、
 * FAQ へのリンクを出す。
 */
class NetResultFragment : BaseFragment() {

    companion object {
        // 計測時間(ms)
        private const val MEASURE_TIME = 5000
        // 接続タイムアウト(ms)
        private const val CONNECT_TIMEOUT = 10000
        // 読み取りタイムアウト(ms)
        private const val READ_TIMEOUT = 10000
        // 疎通確認のタイムアウト(ms)
        private const val REACHABLE_TIMEOUT = 1000
        // 電波強度の段階数
        private const val SIGNAL_LEVELS = 5

        fun newInstance() = NetResultFragment()
    }

    private lateinit var binding: NetResultFragmentBinding
    private lateinit var netViewModel: NetViewModel
    private lateinit var activityCommon: ActivityCommon

    // 計測結果とFAQ（FAQ画面から戻ったときに再計測しないよう保持）
    private var measureResult: NetMeasureResult? = null
    private var faqResponse: FaqResponse? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NetResultFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activityCommon = ActivityCommon(context)
        netViewModel = ViewModelProvider(this).get(NetViewModel::class.java)

        binding.closeButton.setOnClickListener {
            (requireActivity() as TopActivity).changeScreen(TopActivity.TopScreenType.MENU)
        }

        val result = measureResult
        if (result == null) {
            startMeasure()
        } else {
            showResult(result, faqResponse)
        }
    }

    /**
     * 計測開始。速度は計測が終わるごとに表示し、最後に接続方法とFAQリンクを表示する。
     * The measurement loops stop when the view model's scope is cancelled, that is when this
     * screen is closed.
     */
    private fun startMeasure() {
        showMeasuring(binding.downloadMeasuring, binding.downloadSpeed, binding.downloadSpeedUnit, binding.downloadMeasuringError)
        showMeasuring(binding.uploadMeasuring, binding.uploadSpeed, binding.uploadSpeedUnit, binding.uploadMeasuringError)
        binding.successMessage.visibility = View.GONE
        binding.alertMessage.visibility = View.GONE

        val context = requireContext().applicationContext
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val downloadUrl = getString(R.string.net_download_url)
        val uploadUrl = getString(R.string.net_upload_url)
        val faqNum = getString(R.string.net_faq_num)

        netViewModel.viewModelScope.launch(Dispatchers.IO + activityCommon.errHandler) {
            val result = NetMeasureResult()
            val tmst = System.currentTimeMillis()

            // 接続環境
            result.connectType = netViewModel.getConnectType(connectivityManager)
            result.isConnected = netViewModel.isConnected(result.connectType, connectivityManager, wifiManager)
            if (result.connectType == NetConnectType.WIFI) {
                netViewModel.getConnectionInfo(wifiManager)?.let { info ->
                    result.ip = netViewModel.intToIp(info.ipAddress)
                    result.rssi = info.rssi
                    result.level = netViewModel.calculateSignalLevel(info.rssi, SIGNAL_LEVELS)
                }
            }
            result.defaultGateway = netViewModel.getDefaultGatewayIP(result.connectType, connectivityManager, wifiManager)

            // ダウンロード速度
            result.downloadSpeed = netViewModel.measureDownloadBps(this, downloadUrl, MEASURE_TIME, CONNECT_TIMEOUT, READ_TIMEOUT)
            withContext(Dispatchers.Main) {
                showSpeed(binding.downloadMeasuring, binding.downloadSpeed, binding.downloadSpeedUnit, binding.downloadMeasuringError, result.downloadSpeed)
            }

            // アップロード速度
            result.uploadSpeed = netViewModel.measureUploadBps(this, uploadUrl, MEASURE_TIME, CONNECT_TIMEOUT, READ_TIMEOUT)
            withContext(Dispatchers.Main) {
                showSpeed(binding.uploadMeasuring, binding.uploadSpeed, binding.uploadSpeedUnit, binding.uploadMeasuringError, result.uploadSpeed)
            }

            // LAN（デフォルトゲートウェイ）の疎通
            if (result.defaultGateway.isNotEmpty()) {
                netViewModel.ping(result.defaultGateway, REACHABLE_TIMEOUT, result.packetLossCheckCount) { reached, _ ->
                    result.lanPacketLoss = reached.count { !it }
                    result.isLanConnected = reached.any { it }
                }
            }

            // WAN（計測サーバー）の疎通・遅延・ジッター
            val server = URL(downloadUrl)
            val port = if (server.port != -1) server.port else server.defaultPort
            netViewModel.isReachable(server.host, port, REACHABLE_TIMEOUT, result.packetLossCheckCount) { reached, time ->
                result.wanPacketLoss = reached.count { !it }
                result.isWanConnected = reached.any { it }
                val times = time.filterIndexed { i, _ -> reached[i] }
                if (times.isNotEmpty()) {
                    result.delay = times.average().toInt()
                    result.jitter = if (times.size > 1) {
                        times.zipWithNext { a, b -> abs(a - b) }.average().toInt()
                    } else 0
                }
            }

            // グローバルIP
            netViewModel.getGlobalIp(context) { ip ->
                result.globalIp = ip
            }

            addResultLog(context, result, tmst)

            val faq = netViewModel.getFaq(context, User.instance.corp, faqNum)

            withContext(Dispatchers.Main) {
                measureResult = result
                faqResponse = faq
                showResult(result, faq)
            }
        }
    }

    /**
     * 速度・環境の行動ログ
     */
    private fun addResultLog(context: Context, result: NetMeasureResult, tmst: Long) {
        ActionLogManager.addNetSpeedResultLog(
            context,
            result.downloadSpeed.toString(),
            result.uploadSpeed.toString(),
            result.delay.toString(),
            result.jitter.toString(),
            result.packetLossCheckCount.toString(),
            result.wanPacketLoss.toString(),
            result.lanPacketLoss.toString(),
            result.level.toString(),
            result.rssi.toString(),
            tmst
        )
        ActionLogManager.addNetEnvResultLog(
            context,
            result.connectType.name,
            result.ip,
            result.defaultGateway,
            result.globalIp,
            User.instance.modelNoToOutlet(ServiceCategory.NET.categoryName, "")?.service,
            ActionLogManager.OS_NAME,
            Build.MODEL,
            if (result.isLanConnected) ActionLogManager.VALUE_EXISTS else ActionLogManager.VALUE_NOT_EXISTS,
            if (result.isWanConnected) ActionLogManager.VALUE_EXISTS else ActionLogManager.VALUE_NOT_EXISTS,
            tmst
        )
    }

    // 計測結果・接続方法・FAQリンクを表示
    private fun showResult(result: NetMeasureResult, faq: FaqResponse?) {
        showSpeed(binding.downloadMeasuring, binding.downloadSpeed, binding.downloadSpeedUnit, binding.downloadMeasuringError, result.downloadSpeed)
        showSpeed(binding.uploadMeasuring, binding.uploadSpeed, binding.uploadSpeedUnit, binding.uploadMeasuringError, result.uploadSpeed)

        binding.successMessage.text =
            getString(R.string.net_result_success_message, getConnectTypeName(result.connectType))
        binding.successMessage.visibility = View.VISIBLE

        val faqUrl = faq?.faqUrl
        if (faq != null && faqUrl != null) {
            binding.alertMessage.text = faq.displayText
            binding.alertMessage.paintFlags = binding.alertMessage.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            binding.alertMessage.visibility = View.VISIBLE
            binding.alertMessage.setOnClickListener {
                val fragment = ResultFragment.newInstance(
                    ResultScreenType.NET, ServiceCategory.NET, faqUrl,
                    getString(R.string.net_faq_num), null,
                    faq.troubleInfo, faq.telephoneNo, faq.memo, "0"
                )
                requireActivity().supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.nav_host_fragment, fragment)
                    .addToBackStack(fragment.tag)
                    .commit()
            }
        } else {
            binding.alertMessage.visibility = View.GONE
        }
    }

    // 計測中の表示
    private fun showMeasuring(measuring: TextView, speed: TextView, unit: TextView, error: TextView) {
        measuring.text = getString(R.string.net_result_measuring)
        measuring.visibility = View.VISIBLE
        speed.visibility = View.GONE
        unit.visibility = View.GONE
        error.visibility = View.GONE
    }

    // 速度と単位、計測できなかったとき（0 bps）はエラーを表示
    private fun showSpeed(measuring: TextView, speed: TextView, unit: TextView, error: TextView, bps: Long) {
        measuring.visibility = View.GONE
        if (bps > 0L) {
            val (value, unitText) = netViewModel.getBpsString(requireContext(), bps)
            speed.text = value
            unit.text = unitText
            speed.visibility = View.VISIBLE
            unit.visibility = View.VISIBLE
            error.visibility = View.GONE
        } else {
            error.text = getString(R.string.net_result_measuring_error)
            error.visibility = View.VISIBLE
            speed.visibility = View.GONE
            unit.visibility = View.GONE
        }
    }

    private fun getConnectTypeName(connectType: NetConnectType): String = getString(
        when (connectType) {
            NetConnectType.NONE -> R.string.net_connect_type_none
            NetConnectType.WIFI -> R.string.net_connect_type_wifi
            NetConnectType.CELLULAR -> R.string.net_connect_type_cellular
            NetConnectType.ETHERNET -> R.string.net_connect_type_ethernet
        }
    )
}
