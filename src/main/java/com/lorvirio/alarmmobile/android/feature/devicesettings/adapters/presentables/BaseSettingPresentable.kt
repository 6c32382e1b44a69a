package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables

/**
 * One row of a settings screen: its id, name and help text; [hasWritePermission] says whether the
 * user may change it.
 */
abstract class BaseSettingPresentable(
    val uniqueMobileSettingId: String,
    val name: String,
    val help: String,
    private val hasWritePermission: Boolean,
) {
    fun hasPermissionToClick(): Boolean = hasWritePermission
}
