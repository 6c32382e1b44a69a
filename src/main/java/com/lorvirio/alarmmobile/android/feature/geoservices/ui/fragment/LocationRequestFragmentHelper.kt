package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Ways out to the system when the app lacks a permission the user must grant there.
 */
object LocationRequestFragmentHelper {

    /** The system settings page of this app, where its permissions are granted. */
    fun getGoToAndroidSettingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
