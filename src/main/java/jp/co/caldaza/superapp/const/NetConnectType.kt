package jp.co.caldaza.superapp.const

import java.io.Serializable

/**
 * 回線の接続種別。NetMeasureResult の connectType として名前のまま JSON に出る。
 * NetViewModel.getConnectType は有線接続も WIFI として返す。
 */
enum class NetConnectType : Serializable {
    NONE,
    WIFI,
    CELLULAR,
    ETHERNET
}
