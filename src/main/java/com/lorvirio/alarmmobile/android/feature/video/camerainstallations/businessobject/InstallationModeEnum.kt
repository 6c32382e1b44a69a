package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

/**
 * How a device joins the network: through the VPN web tutorial, its own access point, or BLE.
 */
enum class InstallationModeEnum(val value: Int) {
    VPN_MODE(0),
    AP_MODE(1),
    BLE_MODE(2);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): InstallationModeEnum = entries.firstOrNull { it.value == value } ?: AP_MODE
    }
}
