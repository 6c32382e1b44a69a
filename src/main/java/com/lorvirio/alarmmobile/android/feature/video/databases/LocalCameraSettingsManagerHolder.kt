package com.lorvirio.alarmmobile.android.feature.video.databases

import com.lorvirio.alarmmobile.api.AppInstanceHolder

/**
 * The one [LocalCameraSettingsManager] of the app, made on first use from the application.
 */
object LocalCameraSettingsManagerHolder {

    private val manager: LocalCameraSettingsManager by lazy {
        LocalCameraSettingsManager(AppInstanceHolder().appInstance.context)
    }

    @JvmStatic
    fun getLocalCameraSettingsManager(): LocalCameraSettingsManager = manager
}
