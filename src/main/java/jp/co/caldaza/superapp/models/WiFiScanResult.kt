/*
 * A serializable holder for one Wi-Fi scan entry. Each property is bound by @Json to the JSON key
 * of the same name, and starts as an empty string or zero, so a key missing from the JSON keeps
 * that value.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Wi-Fiスキャン結果モデル
 */
@Suppress("PropertyName")
class WiFiScanResult : Serializable {
    @Json(name = "BSSID")
    var BSSID: String = ""

    @Json(name = "SSID")
    var SSID: String = ""

    @Json(name = "capabilities")
    var capabilities: String = ""

    @Json(name = "frequency")
    var frequency: Int = 0

    @Json(name = "level")
    var level: Int = 0

    @Json(name = "timestamp")
    var timestamp: Long = 0L

    @Json(name = "centerFreq0")
    var centerFreq0: Int = 0

    @Json(name = "centerFreq1")
    var centerFreq1: Int = 0

    @Json(name = "channelWidth")
    var channelWidth: Int = 0
}
