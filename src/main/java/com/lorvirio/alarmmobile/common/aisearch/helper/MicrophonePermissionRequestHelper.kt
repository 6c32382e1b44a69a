package com.lorvirio.alarmmobile.common.aisearch.helper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Whether voice search may listen, and how to ask for the microphone when it may not.
 */
object MicrophonePermissionRequestHelper {

    fun userHasGrantedMicrophonePermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    /** The user refused the microphone before, without asking not to be asked again. */
    fun canPromptUserAgain(activity: Activity): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)

    /**
     * The user refused the microphone for good, so only the app's settings can grant it: it is not
     * granted, Android offers no rationale, and the system prompt was refused before (a first
     * request looks the same to Android until then).
     */
    fun shouldShowSettingsDialog(activity: Activity): Boolean =
        !userHasGrantedMicrophonePermission(activity) && !canPromptUserAgain(activity) &&
            activity.getPreferences(Context.MODE_PRIVATE).getBoolean(MICROPHONE_REFUSED_KEY, false)

    /** The system prompt for the microphone was refused. */
    fun onMicrophoneRefused(activity: Activity) =
        activity.getPreferences(Context.MODE_PRIVATE).edit().putBoolean(MICROPHONE_REFUSED_KEY, true).apply()

    private const val MICROPHONE_REFUSED_KEY = "MICROPHONE_PERMISSION_REFUSED"
}
