/*
 * Lists each location problem that is currently detected as a tappable row. Tapping a row starts
 * the system screen that deals with that problem. The checks run when the rows are composed, and
 * when no problem is found the column is empty.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.compose.component.ListItem
import com.lorvirio.alarmmobile.commonui.compose.theme.getAlarmThemedComposeView
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.util.intent.createIgnoreBatteryOptimizationIntent

/**
 * What keeps the phone's location from reaching the geofences, each with the system page that
 * mends it: location not allowed all the time, battery optimisation, location off or power saving.
 */
class LocationIssuesFragment : AlarmFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        requireContext().getAlarmThemedComposeView { Issues() }

    @Composable
    private fun Issues() {
        val context = requireContext()
        // Provides both the battery-optimisation check and the location check below.
        val serviceManager = AndroidServiceManager(context)
        Column {
            // Uses the helper's all-the-time test. From Android 10 on, location allowed only while
            // in use still shows this row. The tap opens this app's own settings page, where
            // background access can be granted.
            if (!LocationRequestFragmentHelper.userHasGrantedLocationPermission(context)) {
                ListItem.Default(title = stringResource(R.string.location_issue_permission), onClick = {
                    startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(context))
                })
            }
            // Opens the request to exempt this app from battery optimisation.
            if (serviceManager.isBatteryOptimizationOnForApp) {
                ListItem.Default(title = stringResource(R.string.location_issue_battery_optimization), onClick = {
                    startActivity(createIgnoreBatteryOptimizationIntent(context))
                })
            }
            // Shown while isLocationOptimized is true, and leads to the system location settings.
            if (serviceManager.isLocationOptimized) {
                ListItem.Default(title = stringResource(R.string.location_issue_location_off), onClick = {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                })
            }
        }
    }

    override fun hasTitle() = true

    override fun getTitleResource() = R.string.location_issues

    override fun showBackArrow() = true
}
