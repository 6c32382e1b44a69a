package com.lorvirio.alarmmobile.android.feature.wifi.businessobject

/**
 * The Wi-Fi protocol a device uses with an access point, by its backend [value]; UNKNOWN when the
 * backend did not send one.
 */
enum class AccessPointWiFiProtocolEnum(val value: Int) {
    UNKNOWN(-1)
}
