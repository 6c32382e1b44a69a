package com.lorvirio.alarmmobile.android.feature.video.databases

import android.content.Context
import android.content.SharedPreferences
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem

/**
 * The user's per-system camera settings kept on this phone: the last camera chosen in the live
 * view, the last camera group viewed and each camera's speaker volume for two-way audio. Changes
 * are held in memory and written by [saveCameraSettings].
 */
class LocalCameraSettingsManager(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("local_camera_settings", Context.MODE_PRIVATE)

    private val pending = HashMap<String, Any>()

    fun setLastLiveCameraSelectedMac(customerId: Int, macAddress: String) {
        pending["last_live_camera_$customerId"] = macAddress
    }

    fun getLastLiveCameraSelectedMac(customerId: Int): String? =
        pending["last_live_camera_$customerId"] as? String ?: preferences.getString("last_live_camera_$customerId", null)

    fun getLastViewedCameraGroupId(customerId: Int): Long =
        pending["last_camera_group_$customerId"] as? Long ?: preferences.getLong("last_camera_group_$customerId", NO_GROUP)

    /**
     * The volume last set for this camera's speaker, full volume while none was set.
     */
    fun getUpstreamCameraSpeakerVolume(customerId: Int, camera: CameraListItem): Float {
        val key = "speaker_volume_${customerId}_${camera.deviceId}"
        return pending[key] as? Float ?: preferences.getFloat(key, FULL_VOLUME)
    }

    fun saveCameraSettings() {
        val editor = preferences.edit()
        pending.forEach { (key, value) ->
            when (value) {
                is String -> editor.putString(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
            }
        }
        editor.apply()
        pending.clear()
    }

    companion object {
        const val NO_GROUP = -1L
        private const val FULL_VOLUME = 1f
    }
}
