package com.lorvirio.alarmmobile.android.feature.video.manager

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManager

/**
 * Writes the user's camera settings (last camera and group viewed, speaker volumes) when the
 * screen showing video stops.
 */
class VideoLifeCycleObserver(private val localCameraSettingsManager: LocalCameraSettingsManager) : DefaultLifecycleObserver {

    override fun onStop(owner: LifecycleOwner) {
        localCameraSettingsManager.saveCameraSettings()
    }
}
