package com.lorvirio.alarmmobile.android.feature.devicesettings.client

/**
 * What a settings screen saves: the changed values by setting id, for the group (e.g. document)
 * [backendReferenceId] (-1 for one not saved yet).
 */
class SettingsFrameworkSaveParams(
    val backendReferenceId: Long,
    val settings: Map<String, String>,
)
