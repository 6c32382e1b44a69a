package com.lorvirio.alarmmobile.android.businessobject

/**
 * The kind of device the app runs on, sent to the server as [value].
 */
enum class DeviceFlavorEnum(val value: String) {
    PHONE("Phone"),
    TABLET("Tablet")
}
