package com.lorvirio.alarmmobile.android.feature.garage.actionsheet

/**
 * The row of the unknown garage state sheet: the door (or "several doors") and, for several, their names.
 */
data class UnknownGarageStateAdapterItem(
    val deviceNameText: String,
    val deviceStateText: String
)
