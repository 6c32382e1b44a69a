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
     * The user refused the microphone for good, so only the app's settings can grant it. Android
     * tells that apart from a first request only after a request, which the system prompt makes.
     */
    fun shouldShowSettingsDialog(activity: Activity): Boolean =
        !userHasGrantedMicrophonePermission(activity) && !canPromptUserAgain(activity) &&
            activity.getPreferences(Context.MODE_PRIVATE).getBoolean(MICROPHONE_REFUSED_KEY, false)

    private const val MICROPHONE_REFUSED_KEY = "MICROPHONE_PERMISSION_REFUSED"
}
