/*
 * Gathers one line-measurement result as mutable fields that Moshi maps by key, each starting from
 * a default so an unfilled result reads as not connected, zero speed and zero loss.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable
import jp.co.caldaza.superapp.const.NetConnectType

/**
 * 回線計測レスポンスモデル
 */
@Suppress("SpellCheckingInspection")
class NetMeasureResult : Serializable {
    @Json(name = "downloadSpeed")
    var downloadSpeed: Long = 0L

    @Json(name = "isConnected")
    var isConnected: Boolean = false

    @Json(name = "isLanConnected")
    var isLanConnected: Boolean = false

    @Json(name = "isWanConnected")
    var isWanConnected: Boolean = false

    @Json(name = "lanPacketLoss")
    var lanPacketLoss: Int = 0

    @Json(name = "uploadSpeed")
    var uploadSpeed: Long = 0L

    @Json(name = "wanPacketLoss")
    var wanPacketLoss: Int = 0
    @Json(name = "connectType")
    var connectType = NetConnectType.NONE
    @Json(name = "ip")
    var ip = ""
    @Json(name = "globalIp")
    var globalIp = ""
    @Json(name = "defaultGateway")
    var defaultGateway = ""
    /**
     * Starts at 10 checks, unlike the loss counters, which start at 0.
     */
    @Json(name = "packetLossCheckCount")
    var packetLossCheckCount = 10
    /**
     * Starting at -1 keeps a real zero reading apart from the default; jitter, rssi and level do
     * the same.
     */
    @Json(name = "delay")
    var delay = -1
    @Json(name = "jitter")
    var jitter = -1
    @Json(name = "rssi")
    var rssi = -1
    @Json(name = "level")
    var level = -1
}
