package com.lorvirio.alarmmobile.android.feature.wifi.businessobject

/**
 * The Wi-Fi band a device is connected to an access point on, by its backend [value]; UNKNOWN when
 * the backend did not send one.
 */
enum class AccessPointWifiFrequencyEnum(val value: Int) {
    UNKNOWN(-1)
}
