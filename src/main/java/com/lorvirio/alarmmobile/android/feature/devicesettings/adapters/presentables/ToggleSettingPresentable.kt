package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables

/**
 * An on/off setting's row.
 */
class ToggleSettingPresentable(
    uniqueMobileSettingId: String,
    name: String,
    help: String,
    hasWritePermission: Boolean,
    val isChecked: Boolean,
) : BaseSettingPresentable(uniqueMobileSettingId, name, help, hasWritePermission)
