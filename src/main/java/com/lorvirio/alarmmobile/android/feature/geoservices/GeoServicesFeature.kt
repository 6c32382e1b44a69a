package com.lorvirio.alarmmobile.android.feature.geoservices

import com.lorvirio.alarmmobile.android.feature.notifications.ui.fragment.DeviceNotificationsMvvmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * One feature of the account that uses the phone's location, as GetGeoServicesFeatures lists it:
 * a notification type, shown by its name.
 */
data class GeoServicesFeature(val id: Int, val name: String) {

    /** The screen where the feature's notifications are set: the notification settings. */
    fun buildFragmentToLaunch(isShowDisplayName: Boolean): AlarmFragment = DeviceNotificationsMvvmFragment()
}
