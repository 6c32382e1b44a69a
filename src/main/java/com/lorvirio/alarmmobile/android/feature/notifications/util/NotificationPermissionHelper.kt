package com.lorvirio.alarmmobile.android.feature.notifications.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.NotificationPermissionPresenter
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

/**
 * Whether the system lets the app post notifications, and the ways to ask for it: the runtime
 * permission (Android 13 and later) or the system's notification settings for the app.
 */
object NotificationPermissionHelper {

    /**
     * The request code the disabled-notifications dialog reports under; its positive button (1)
     * asks for the system settings.
     */
    const val NOTIFICATIONS_DISABLED_DIALOG_REQUEST_CODE = 2

    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    @JvmStatic
    fun getRequiredPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.POST_NOTIFICATIONS) else arrayOf()

    @JvmStatic
    fun shouldShowRequestNotificationPermissionRationale(activity: Activity): Boolean =
        getRequiredPermissions().any { activity.shouldShowRequestPermissionRationale(it) }

    @JvmStatic
    fun getSystemNotificationSettingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    @JvmStatic
    fun getSystemNotificationsDisabledDialog(activity: Activity): AlarmDialogFragmentNew =
        disabledDialog(AlarmDialogFragmentNew.Builder(activity, NOTIFICATIONS_DISABLED_DIALOG_REQUEST_CODE))

    /** The same dialog, reporting to the fragment that shows it. */
    @JvmStatic
    fun getSystemNotificationsDisabledDialog(fragment: Fragment): AlarmDialogFragmentNew =
        disabledDialog(AlarmDialogFragmentNew.Builder(fragment, NOTIFICATIONS_DISABLED_DIALOG_REQUEST_CODE))

    /** Tells [presenter] whether the user allowed notifications in the system's permission prompt. */
    @JvmStatic
    fun onRequestNotificationPermissionResult(
        permissions: Array<String>,
        grantResults: IntArray,
        presenter: NotificationPermissionPresenter
    ) {
        if (permissions.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            presenter.notificationPermissionDialogAllowClicked()
        } else {
            presenter.notificationPermissionDialogDenyClicked()
        }
    }

    private fun disabledDialog(builder: AlarmDialogFragmentNew.Builder): AlarmDialogFragmentNew =
        builder.title(R.string.notifications_disabled_title)
            .message(R.string.notifications_disabled_message)
            .positiveButton(R.string.dialog_open_settings)
            .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            .build()
}
