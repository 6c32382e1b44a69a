package com.lorvirio.alarmmobile.android.feature.noonlight.core.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl

/**
 * What the phone allows the safety button: its location, which the responders need, and the push
 * notifications that bring its check-ins.
 */
class NoonlightAppCheckerUtil {

    fun isLocationAvailable(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** This device's push notification settings have come from the server. */
    fun hasDeviceReceivedNotificationSettings(): Boolean = PushNotificationManagerImpl.lastSettingsResponse != null

    fun isDeviceSubscribedToNotifications(): Boolean = PushNotificationManagerImpl.pushNotificationSettings.middle
}
