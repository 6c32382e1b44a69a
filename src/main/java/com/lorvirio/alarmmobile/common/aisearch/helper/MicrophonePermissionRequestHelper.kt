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
     * The microphone is not granted and Android offers no rationale: either it was never asked for,
     * or it was refused for good.
     */
    fun shouldShowSettingsDialog(activity: Activity): Boolean =
        !userHasGrantedMicrophonePermission(activity) && !canPromptUserAgain(activity)
}
