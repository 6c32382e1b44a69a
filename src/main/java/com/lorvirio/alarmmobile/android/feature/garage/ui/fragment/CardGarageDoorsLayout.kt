package com.lorvirio.alarmmobile.android.feature.garage.ui.fragment

import android.annotation.SuppressLint
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsCardLayout
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.android.feature.garage.util.GarageResourcesCache
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The garage card: each garage door of the system with its state.
 */
@SuppressLint("ViewConstructor")
class CardGarageDoorsLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: GarageDoorsDashboardCard
) : DeviceRowsCardLayout<GarageDoorsDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard, R.id.garage_doors_list, ::showGarageDoors
) {

    override val contentLayoutResource: Int = R.layout.card_garage_doors_layout

    override val metricId: String = "Garage"
}

/**
 * Fills [container] with one row for each garage door of the cached list: icon, name and state.
 */
internal fun showGarageDoors(container: LinearLayout, alarmApplication: AlarmApplication) {
    container.removeAllViews()
    val doors = alarmApplication.getCachedResponse(GetGarageDoorsListResponse::class.java)?.garageDoorsList ?: return
    GarageResourcesCache.getGaragePresentableListCreator(alarmApplication, false, false)
        .createPresentableList(doors)
        .forEach { door ->
            container.addDeviceRow(
                door.icon, door.deviceStatusColor, door.deviceDescription,
                door.deviceStatusDescription, door.deviceStatusDescriptionColor
            )
        }
}
