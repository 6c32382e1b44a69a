package com.lorvirio.alarmmobile.android.feature.matter.businessobject

/** Where the hub stands with pairing the device, as its progress messages report. */
enum class PairingStatusEnum {
    Started,
    Paired,
    Failed,
    Cancelled
}
