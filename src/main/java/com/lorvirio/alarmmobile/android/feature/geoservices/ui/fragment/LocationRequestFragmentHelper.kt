package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenter
import com.lorvirio.alarmmobile.core.util.androidpermission.hasAndroidPermission
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

/**
 * The location permissions a geo-services screen asks for, the dialogs around them and the ways
 * out to the system when the app lacks a permission the user must grant there.
 */
object LocationRequestFragmentHelper {

    private const val PRECISE_LOCATION_RATIONALE_REQUEST_CODE = 1006
    private const val ASK_AGAIN_REQUEST_CODE = 1007
    private const val OPEN_SETTINGS_REQUEST_CODE = 1008

    /** The system settings page of this app, where its permissions are granted. */
    fun getGoToAndroidSettingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    fun getRequiredPermissions(): List<String> =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun getBackgroundLocationPermission(): String = Manifest.permission.ACCESS_BACKGROUND_LOCATION

    /** Location is allowed all the time (foreground and background). */
    fun userHasGrantedLocationPermission(context: Context): Boolean =
        (context.hasAndroidPermission(Manifest.permission.ACCESS_FINE_LOCATION) ||
            context.hasAndroidPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || context.hasAndroidPermission(getBackgroundLocationPermission()))

    fun userHasGrantedFineLocationPermission(context: Context): Boolean =
        context.hasAndroidPermission(Manifest.permission.ACCESS_FINE_LOCATION)

    fun userHasGrantedActivityPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || context.hasAndroidPermission(Manifest.permission.ACTIVITY_RECOGNITION)

    /** Android will still show its own permission prompt for location. */
    fun canPromptUserAgain(activity: Activity): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)

    /** Location is allowed while in use but not all the time, which only the settings can change. */
    fun shouldShowSettingsDialog(activity: Activity): Boolean =
        userHasGrantedFineLocationPermission(activity) && !userHasGrantedLocationPermission(activity)

    fun onRequestLocationPermissionResult(context: Context?, results: Map<String, Int>, presenter: LocationRequestPresenter) {
        when {
            results[Manifest.permission.ACCESS_FINE_LOCATION] == PackageManager.PERMISSION_GRANTED -> presenter.onLocationPermissionGranted()
            results[Manifest.permission.ACCESS_COARSE_LOCATION] == PackageManager.PERMISSION_GRANTED -> presenter.onPreciseLocationDenied()
            else -> presenter.onLocationPermissionDenied((context as? Activity)?.let { canPromptUserAgain(it) } ?: false)
        }
    }

    fun onRequestBackgroundLocationPermissionResult(context: Context?, presenter: LocationRequestPresenter) {
        presenter.onBackgroundLocationPermissionResult(context?.let { userHasGrantedLocationPermission(it) } ?: false)
    }

    /** The positive answer to one of this helper's dialogs; other dialogs and answers do nothing. */
    fun onDialogFinished(requestCode: Int, resultCode: Int, activity: Activity, presenter: LocationRequestPresenter) {
        if (resultCode != 1) return
        when (requestCode) {
            PRECISE_LOCATION_RATIONALE_REQUEST_CODE, ASK_AGAIN_REQUEST_CODE -> presenter.onPermissionDialogConfirmed(openSettings = false)
            OPEN_SETTINGS_REQUEST_CODE -> presenter.onPermissionDialogConfirmed(openSettings = true)
        }
    }

    fun getPreciseLocationRationaleDialog(fragment: Fragment): AlarmDialogFragmentNew =
        AlarmDialogFragmentNew.Builder(fragment, PRECISE_LOCATION_RATIONALE_REQUEST_CODE)
            .title(R.string.location_precise_location_title)
            .message(R.string.location_precise_location_message)
            .positiveButton(R.string.location_allow)
            .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            .build()

    /** Location was refused: ask again while Android still prompts ([canAskAgain]), else go to the settings. */
    fun getWrongPermissionDialog(fragment: Fragment, activity: Activity, canAskAgain: Boolean): AlarmDialogFragmentNew =
        AlarmDialogFragmentNew.Builder(fragment, if (canAskAgain) ASK_AGAIN_REQUEST_CODE else OPEN_SETTINGS_REQUEST_CODE)
            .title(R.string.location_permission_needed_title)
            .message(activity.getString(R.string.location_permission_needed_message))
            .positiveButton(if (canAskAgain) R.string.location_allow else R.string.dialog_open_settings)
            .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            .build()
}
