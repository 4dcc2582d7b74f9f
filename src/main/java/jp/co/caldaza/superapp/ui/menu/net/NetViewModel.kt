/*
 * Gathers network diagnostics on Android: the current transport type, whether Wi-Fi or mobile data
 * is switched on, Wi-Fi scan results, the gateway and public IP, ping and TCP reachability, and
 * HTTP download and upload throughput. It also formats speeds and signal levels for display. The
 * class holds no state, and each method receives the system managers, Context or CoroutineScope it
 * needs as arguments, so the methods can be called in any order. Errors inside the try blocks are
 * logged with Timber and replaced by neutral results such as false, "", NONE, null, 0 or zeroed
 * arrays. The measure methods turn byte counts into bits per second through calculateBps, and
 * getBpsString turns that rate into a number and unit pair.
 */
package jp.co.caldaza.superapp.ui.menu.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build

import androidx.lifecycle.ViewModel

import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.api.apis.SuperAppApi
import jp.co.caldaza.superapp.const.NetConnectType
import jp.co.caldaza.superapp.models.FaqResponse
import jp.co.caldaza.superapp.models.WiFiScanResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

import kotlin.math.floor

import timber.log.Timber

class NetViewModel : ViewModel() {

    /**
     * Any exception from the manager yields null instead of propagating.
     */
    fun getConnectionInfo(wifiManager: WifiManager): WifiInfo? {
        return try {
            wifiManager.connectionInfo
        } catch (e: Exception) {
            null
        }
    }

    /**
     * This reports whether the transport is switched on, not whether traffic flows: Wi-Fi uses the
     * radio's enabled flag, Ethernet is always true and NONE is false.
     */
    fun isConnected(connectType: NetConnectType, connectivityManager: ConnectivityManager, wifiManager: WifiManager): Boolean {
        return try {
            when {
                connectType == NetConnectType.WIFI -> wifiManager.isWifiEnabled
                connectType == NetConnectType.CELLULAR -> {
                    // Looks up getMobileDataEnabled on the manager's runtime class by reflection
                    // and forces access; a missing method or a failed invocation lands in the
                    // catch below and gives false.
                    val connectivityClass = Class.forName(connectivityManager.javaClass.name)
                    val method = connectivityClass.getDeclaredMethod("getMobileDataEnabled")
                    method.isAccessible = true
                    method.invoke(connectivityManager) as Boolean
                }
                connectType == NetConnectType.ETHERNET -> true
                else -> false
            }
        } catch(e: Exception) {
            Timber.e(e)
            false
        }
    }

    /**
     * Returns an empty list when startScan reports failure or throws; an exception partway through
     * the loop keeps the entries already added.
     */
    fun scanResults(wifiManager: WifiManager): List<WiFiScanResult> {
        val results = ArrayList<WiFiScanResult>()
        try {
            if(wifiManager.startScan()) {
                wifiManager.scanResults?.let {
                    for(item in it) {
                        val scanResult = WiFiScanResult()
                        // Null strings from the platform are replaced with "", so null is never
                        // copied into these fields.
                        scanResult.BSSID = item.BSSID ?: ""
                        scanResult.SSID = item.SSID ?: ""
                        scanResult.capabilities = item.capabilities ?: ""
                        scanResult.frequency = item.frequency
                        scanResult.level = item.level
                        scanResult.timestamp = item.timestamp.toLong()
                        // These channel fields exist on ScanResult only from API 23; below that
                        // they keep WiFiScanResult's own defaults.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            scanResult.centerFreq0 = item.centerFreq0
                            scanResult.centerFreq1 = item.centerFreq1
                            scanResult.channelWidth = item.channelWidth
                        }

                        results.add(scanResult)
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        return results
    }

    /**
     * API 23+ reads NetworkCapabilities of the active network, older versions read
     * activeNetworkInfo's type; no active network or no capabilities gives NONE.
     */
    fun getConnectType(connectivityManager: ConnectivityManager): NetConnectType {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connectivityManager.activeNetwork ?: return NetConnectType.NONE
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return NetConnectType.NONE
                when {
                    // Order matters: a network reporting both Wi-Fi and cellular transports is
                    // classed as WIFI.
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetConnectType.WIFI
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetConnectType.CELLULAR
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetConnectType.WIFI // 有線接続も無線として扱う
                    else -> NetConnectType.NONE
                }
            } else {
                when (connectivityManager.activeNetworkInfo?.type) {
                    ConnectivityManager.TYPE_WIFI     -> NetConnectType.WIFI
                    // Matches the API 23+ branch, where Ethernet also maps to WIFI.
                    ConnectivityManager.TYPE_ETHERNET -> NetConnectType.WIFI
                    ConnectivityManager.TYPE_MOBILE   -> NetConnectType.CELLULAR
                    else -> NetConnectType.NONE
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            NetConnectType.NONE
        }
    }

    /**
     * Only WIFI yields an address; when the type comes from getConnectType, an Ethernet connection
     * is also WIFI and reads wifiManager.dhcpInfo too.
     */
    fun getDefaultGatewayIP(connectType: NetConnectType, connectivityManager: ConnectivityManager, wifiManager: WifiManager): String {
        return try {
            when (connectType) {
                NetConnectType.WIFI -> {
                    intToIp(wifiManager.dhcpInfo.gateway)
                }
                else -> ""
            }
        } catch (e: Exception) {
            Timber.e(e)
            ""
        }
    }

    /**
     * The callback runs from finally, so it fires once with "" when the API call throws, returns a
     * null ip or the coroutine is cancelled.
     */
    suspend fun getGlobalIp(context: Context, onReturn: (String) -> Unit) {
        var ip = ""
        try {
            val apiClient = SuperAppApi(context)
            ip = apiClient.getMyIp().ip ?: ""
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            onReturn(ip)
        }
    }

    suspend fun getFaq(context: Context, corp: String, faqNum: String): FaqResponse? {
        try {
            val apiClient = SuperAppApi(context)
            val response = apiClient.getFaq(
                context.getString(R.string.faq_net),
                faqNum,
                corp
            )

            // A resultFlag of 0 counts as success; any other value is logged with its errorInfo
            // and the method returns null.
            if(response.resultFlag == 0) {
                return response
            } else {
                Timber.e(response.errorInfo.toString())
            }
        } catch (e: Exception) {
            Timber.e(e)
        }

        return null
    }

    /**
     * Each attempt records reachability and elapsed wall-clock ms. A name that fails to resolve,
     * or an exception mid-loop, leaves the remaining entries false and 0, and onReturn still runs
     * through finally. A negative loopCount throws at the array allocation before the try, so
     * onReturn is not called.
     */
    suspend fun ping(ip: String, timeout: Int, loopCount: Int, onReturn: (BooleanArray, LongArray) -> Unit) {
        // 許容時間内に接続できたか
        val result = BooleanArray(loopCount)

        // 接続にかかった時間
        val time = LongArray(loopCount)

        try {
            // InetAddress から疎通するか
            val inetAddress = InetAddress.getByName(ip)

            for (i in 0 until loopCount) {
                val start = System.currentTimeMillis()
                // isReachable blocks up to timeout ms, so the loop can take about loopCount ×
                // timeout ms, e.g. 4 attempts at 1000 ms take up to 4 s.
                result[i] = inetAddress.isReachable(timeout)
                time[i] = System.currentTimeMillis() - start
            }
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            onReturn(result, time)
        }
    }

    /**
     * Same result shape as ping, but each attempt opens a TCP connection to the port. The inner
     * try marks a refused or timed-out attempt false and lets the loop continue; only address
     * resolution failures reach the outer catch.
     */
    suspend fun isReachable(ip: String, port: Int, timeout: Int, loopCount: Int, onReturn: (BooleanArray, LongArray) -> Unit) {
        // 許容時間内に接続できたか
        val result = BooleanArray(loopCount)

        // 接続にかかった時間
        val time = LongArray(loopCount)

        try {
            val sockAddress = InetSocketAddress(InetAddress.getByName(ip), port)

            for (i in 0 until loopCount) {
                val start = System.currentTimeMillis()
                try {
                    // ソケットコネクタから疎通するか
                    Socket().use { socket -> socket.connect(sockAddress, timeout) }
                    result[i] = true
                } catch(e: Exception) {
                    result[i] = false
                }

                // Failed attempts are timed too, so a timed-out attempt records roughly timeout
                // ms.
                time[i] = System.currentTimeMillis() - start
            }
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            onReturn(result, time)
        }
    }

    /**
     * Convert Int to IPv4
     * Example: 0x6401A8C0 => "192.168.1.100"
     */
    fun intToIp(i: Int): String {
        // The shifts take bytes from low to high, so the least significant byte becomes the first
        // octet and the most significant the last.
        return (i and 0xFF).toString()  + "." +
                (i shr 8 and 0xFF) + "." +
                (i shr 16 and 0xFF) + "." +
                (i shr 24 and 0xFF)
    }

    /**
     * Convert byteArray to IP String
     */
    fun byteArrayToIp(ba: ByteArray?): String {
        // Only 4-byte arrays are converted; null or any other length, such as a 16-byte IPv6
        // address, gives "". Masking with 0xFF turns signed bytes back into 0–255, e.g. byte -64
        // becomes 192.
        return if(ba != null && ba.size == 4) {
            (ba[0].toInt() and 0xFF).toString() + "." + (ba[1].toInt() and 0xFF) + "." + (ba[2].toInt() and 0xFF) + "." + (ba[3].toInt() and 0xFF)
        } else {
            ""
        }
    }

    /*
     * ダウンロード速度計測
     *
     * @param requestUrl: ダウンロードリクエスト先URL
     * @param measureTime: ダウンロード時間
     * @param timeout: 接続タイムアウト(ms)
     * @param readTimeout: 読み取りタイムアウト(ms)
     * @return Long: BPS
     */
    fun measureDownloadBps(
        scope: CoroutineScope,
        requestUrl: String,
        measureTime: Int,
        timeout: Int,
        readTimeout: Int
    ): Long {
        // The buffer is reused for every read; only the count returned by read is added to
        // readSize.
        val buffer = ByteArray(BUFFER_SIZE)
        val url = URL(requestUrl)
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        connection.connectTimeout = timeout
        connection.readTimeout = readTimeout

        var readSize = 0
        var readCount = -1
        var startTime = 0L
        var stopTime = 0L

        var reader: InputStream? = null

        try {
            connection.connect()
            reader = connection.inputStream

            startTime = System.currentTimeMillis()
            // The loop ends when scope is cancelled, the stream ends, or elapsed time passes
            // measureTime; scope is only checked between blocking reads.
            while (scope.isActive) {
                readCount = reader.read(buffer)
                if(readCount == -1)
                    break

                readSize += readCount
                // stopTime marks the last successful read, so the rate covers data actually
                // received. If the loop exits before any read, stopTime stays 0, the span is
                // negative and calculateBps returns 0.
                stopTime = System.currentTimeMillis()

                if(measureTime < stopTime - startTime)
                    break
            }

            // The finally block runs before this value is returned, closing the stream and
            // disconnecting.
            return calculateBps(readSize, stopTime - startTime)
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {

            }

            connection.disconnect()
        }

        // Reached only after a logged exception, which is reported as 0 bps.
        return 0L
    }

    /*
     * アップロード速度計測
     *
     * @param requestUrl: アップロードリクエスト先URL
     * @param measureTime: アップロード時間
     * @param timeout: 接続タイムアウト(ms)
     * @param readTimeout: 読み取りタイムアウト(ms)
     * @return Long: BPS
     */
    fun measureUploadBps(
        scope: CoroutineScope,
        requestUrl: String,
        measureTime: Int,
        timeout: Int,
        readTimeout: Int
    ): Long {
        val url = URL(requestUrl)
        val connection = (url.openConnection() as HttpURLConnection).apply {
            requestMethod       = "POST"
            instanceFollowRedirects = false
            doOutput            = true
            useCaches           = false
            this.connectTimeout = timeout
            this.readTimeout    = readTimeout
            // The body length is fixed at STREAMING_FILE_SIZE up front. The loop stops on time,
            // on cancellation or once that many bytes are sent.
            setFixedLengthStreamingMode(STREAMING_FILE_SIZE)
            setRequestProperty("Content-Type", "application/octet-stream; charset=UTF-8")
        }

        var startTime = 0L
        var stopTime = 0L

        var sendSize = 0
        val buffer = ByteArray(BUFFER_SIZE)

        var stream: OutputStream? = null

        try {
            connection.connect()
            stream = connection.outputStream

            startTime = System.currentTimeMillis()
            while(scope.isActive) {
                // The buffer is never filled, so each write sends zero bytes, at most BUFFER_SIZE.
                val size = minOf(BUFFER_SIZE, STREAMING_FILE_SIZE - sendSize)
                stream.write(buffer, 0, size)
                stream.flush()
                sendSize += size
                stopTime = System.currentTimeMillis()
                // With the 10,240-byte buffer, the size limit ends the loop after 29,297 writes
                // (300,000,000 / 10,240, rounded up) if time runs out later.
                if(measureTime < stopTime - startTime || STREAMING_FILE_SIZE <= sendSize)
                    break
            }

            return calculateBps(sendSize, stopTime - startTime)
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            // streamを閉じる際にProtocolExceptionをcatchする場合があるためtry ... catch
            try {
                stream?.close()
            } catch (e: Exception) {
            }

            try {
                // Fetches the output stream from the connection again and closes it in its own
                // try, so an error there does not skip disconnect.
                connection.outputStream.close()
            } catch (e: Exception) {
            }

            connection.disconnect()
        }

        return 0L
    }

    /**
     * BPS計算
     *
     * @param bytes: バイト数
     * @param time: 時間(ミリ秒)
     * @return Long: BPS
     */
    private fun calculateBps(bytes: Int, time: Long): Long {
        // A zero or negative span, or zero bytes, gives 0; this also keeps the division below from
        // dividing by zero.
        if(time <= 0 || bytes == 0)
            return 0L

        // Times 8 gives bits and times 1000 turns ms into seconds; 8L switches to Long math so the
        // Int byte count cannot overflow. Example: 1,250,000 bytes over 1,000 ms gives 10,000,000
        // bps.
        return bytes * 8L * 1000L / time
    }

    /**
     *  単位、単位の文字列表示に変換する
     *  ～999　 bps
     *  1000 ～ kbps
     *  1000000 ～ Mbps
     *  1000000000 ～ Gbps
     *
     * @param bps: BPS
     */
    fun getBpsString(context: Context, bps: Long): Pair<String, String> {
        // Each unit band shows one truncated decimal below 10 and a whole number from 10 up; e.g.
        // 2,345 bps gives floor(23.45) / 10 = "2.3" kbps, and 56,789 bps gives "56" kbps.
        return when {
            bps < 1000L -> {
                Pair(bps.toString(), context.getString(R.string.net_unit_bps))
            }
            bps < 1000000L -> {
                val speed = if(bps < 10000L) {
                    // 1-9.9
                    ((floor(bps / 1000.0 * 10.0)) / 10.0).let { speed ->
                        String.format("%,.1f", speed)
                    }
                } else {
                    // 10-
                    (bps / 1000L).toInt().toString()
                }
                Pair(speed, context.getString(R.string.net_unit_kbps))
            }
            bps < 1000000000L -> {
                val speed = if(bps < 10000000L) {
                    // 1-9.9
                    ((floor(bps / 1000000.0 * 10.0)) / 10.0).let { speed ->
                        String.format("%,.1f", speed)
                    }
                } else {
                    // 10-
                    (bps / 1000000L).toInt().toString()
                }
                Pair(speed, context.getString(R.string.net_unit_mbps))
            }
            else -> {
                // Everything from 1,000,000,000 bps up lands here, and 10 Gbps or more is shown as
                // a whole number of Gbps.
                val speed = if(bps < 10000000000L) {
                    // 1-9.9
                    ((floor(bps / 1000000000.0 * 10.0)) / 10.0).let { speed ->
                        String.format("%,.1f", speed)
                    }
                } else {
                    // 10-
                    (bps / 1000000000L).toInt().toString()
                }
                Pair(speed, context.getString(R.string.net_unit_gbps))
            }
        }
    }

    // RSSI を段階レベルに変換する
    fun calculateSignalLevel(rssi: Int, numLevels: Int): Int {
        // MIN_RSSI and MAX_RSSI are Float, so the interpolation runs in float and toInt truncates.
        // Example: rssi -70 with 5 levels gives 30 × 4 / 45 = 2.67, so level 2. Results run from 0
        // to numLevels − 1.
        return when {
            rssi <= MIN_RSSI -> 0
            rssi >= MAX_RSSI -> numLevels - 1
            else -> ((rssi - MIN_RSSI) * (numLevels - 1) / (MAX_RSSI - MIN_RSSI)).toInt()
        }
    }

    companion object {
        /**
         * 10,240 bytes per read or write in the speed tests.
         */
        private const val BUFFER_SIZE = 1024 * 10               // バッファサイズ
        /**
         * Upper bound in bytes on one upload body; it is also passed to
         * setFixedLengthStreamingMode.
         */
        private const val STREAMING_FILE_SIZE = 300000000       // アップロード時の送信サイズ

        private const val MIN_RSSI = -100f  // 最小 RSSI
        private const val MAX_RSSI = -55f   // 最大 RSSI
    }
}
