/*
 * Draws the geo-services settings as one scrolling list from plain values and callbacks, and holds
 * no state of its own. The fixed rows come first, in a single list item: the toggle, the device
 * name, then the optional warning and issue rows, each shown only when its flag is set. A header
 * follows when there are features. Each feature then gets its own row with its own click handler,
 * and a spinner is drawn over everything while loading.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.DeviceSyncButtonState
import com.lorvirio.alarmmobile.commonui.compose.component.ListItem
import com.lorvirio.alarmmobile.commonui.compose.component.ProgressIndicator
import kotlinx.collections.immutable.PersistentList

/**
 * The geo-services settings: the toggle, this phone's name, pausing the tracking, the location
 * issues and the features that use the location.
 */
@Composable
fun LocationScreen(
    isLoading: Boolean,
    isGeoServicesChecked: Boolean,
    isGeoServicesToggleEnabled: Boolean,
    onGeoServicesToggle: (Boolean) -> Unit,
    deviceName: String,
    onDeviceNameClick: () -> Unit,
    isStopTrackingEnabled: Boolean,
    onStopTrackingClick: () -> Unit,
    isLocationIssuesEnabled: Boolean,
    onLocationIssuesClick: () -> Unit,
    featurePermissions: PersistentList<Pair<GeoServicesFeature, () -> Unit>>,
    deviceNameWarning: String?,
    deviceSyncButtonState: DeviceSyncButtonState,
    onDeviceSyncClick: () -> Unit,
    isGeoFencingIssueEnabled: Boolean,
    isPushNotificationIssueEnabled: Boolean,
    isCommercialAccount: Boolean,
    onPushNotificationsIssueClick: () -> Unit,
    onGeoFencingIssueClick: () -> Unit,
) {
    // A Box lets the spinner be layered over the list instead of replacing it, so the list stays
    // visible while loading.
    Box(Modifier.fillMaxSize()) {
        LazyColumn(Modifier.fillMaxSize()) {
            item {
                ListItem.Toggle(
                    title = stringResource(R.string.location_geo_services),
                    subtitle = stringResource(if (isCommercialAccount) R.string.location_geo_services_description_commercial else R.string.location_geo_services_description),
                    checked = isGeoServicesChecked,
                    enabled = isGeoServicesToggleEnabled,
                    onCheckedChange = onGeoServicesToggle,
                )
                ListItem.Default(title = stringResource(R.string.menu_device_name_settings), subtitle = deviceName, onClick = onDeviceNameClick)
                // The row needs both a warning text and a sync state other than HIDDEN. It is
                // clickable only while VISIBLE, so during SYNCING it shows but can't be tapped
                // again.
                if (deviceNameWarning != null && deviceSyncButtonState != DeviceSyncButtonState.HIDDEN) {
                    ListItem.Default(
                        title = deviceNameWarning,
                        subtitle = stringResource(R.string.ambient_go_to_location_services),
                        enabled = deviceSyncButtonState == DeviceSyncButtonState.VISIBLE,
                        onClick = onDeviceSyncClick,
                    )
                }
                if (isStopTrackingEnabled) {
                    ListItem.Default(title = stringResource(R.string.location_pause_tracking), onClick = onStopTrackingClick)
                }
                if (isLocationIssuesEnabled) {
                    ListItem.Default(title = stringResource(R.string.location_issues), onClick = onLocationIssuesClick)
                }
                if (isGeoFencingIssueEnabled) {
                    ListItem.Default(title = stringResource(R.string.location_geo_fencing_issue), onClick = onGeoFencingIssueClick)
                }
                if (isPushNotificationIssueEnabled) {
                    ListItem.Default(title = stringResource(R.string.location_push_notifications_issue), onClick = onPushNotificationsIssueClick)
                }
                // The header is skipped when there are no features, so an empty list leaves no
                // heading without rows.
                if (featurePermissions.isNotEmpty()) {
                    ListItem.Header(text = stringResource(R.string.location_features_using_location))
                }
            }
            // Feature rows are greyed out while geo services are unchecked, whatever the toggle's
            // enabled flag says. No keys are given, so the rows are identified by their position.
            items(featurePermissions) { (feature, onClick) ->
                ListItem.Default(title = feature.name, enabled = isGeoServicesChecked, onClick = onClick)
            }
        }
        if (isLoading) {
            ProgressIndicator.Circular(Modifier.align(Alignment.Center))
        }
    }
}
