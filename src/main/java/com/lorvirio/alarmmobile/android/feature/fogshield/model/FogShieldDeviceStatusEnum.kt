package com.lorvirio.alarmmobile.android.feature.fogshield.model

/**
 * The state of a fog shield device or device group, by the number the server sends.
 */
enum class FogShieldDeviceStatusEnum(val value: Int) {
    UNKNOWN(-1)
}
