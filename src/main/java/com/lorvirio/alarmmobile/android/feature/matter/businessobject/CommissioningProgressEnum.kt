package com.lorvirio.alarmmobile.android.feature.matter.businessobject

/** The stages of a started commissioning that the hub reports. */
enum class CommissioningProgressEnum {
    DeviceFound,
    DeviceValidated,
    DeviceConfigured
}
