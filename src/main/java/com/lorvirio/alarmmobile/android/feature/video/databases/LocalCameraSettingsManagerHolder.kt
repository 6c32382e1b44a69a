package com.lorvirio.alarmmobile.android.feature.video.databases

import android.content.Context
import com.lorvirio.alarmmobile.api.AppInstanceHolder

/**
 * The one [LocalCameraSettingsManager] of the app, made on first use from the application (and
 * again for a new application instance, so it never reads another instance's preferences).
 */
object LocalCameraSettingsManagerHolder {

    private var manager: LocalCameraSettingsManager? = null
    private var managerContext: Context? = null

    @JvmStatic
    @Synchronized
    fun getLocalCameraSettingsManager(): LocalCameraSettingsManager {
        val context = AppInstanceHolder().appInstance.context
        if (context !== managerContext) {
            manager = LocalCameraSettingsManager(context)
            managerContext = context
        }
        return manager!!
    }
}
