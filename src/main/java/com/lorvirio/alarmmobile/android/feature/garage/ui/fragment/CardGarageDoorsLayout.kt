package com.lorvirio.alarmmobile.android.feature.garage.ui.fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.garage.util.GarageResourcesCache
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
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
) : AlarmCardLayout<GarageDoorsDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard) {

    override val contentLayoutResource: Int = R.layout.card_garage_doors_layout

    override val metricId: String = "Garage"

    private var doors: LinearLayout? = null

    override fun init(content: View) {
        doors = content.findViewById(R.id.garage_doors_list)
        doRefreshCard()
    }

    override fun doRefreshCard() {
        super.doRefreshCard()
        doors?.let { showGarageDoors(it, alarmApplication) }
    }

    override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T, exception: HttpException?) = Unit
}

/**
 * Fills [container] with one row for each garage door of the cached list: icon, name and state.
 */
internal fun showGarageDoors(container: LinearLayout, alarmApplication: AlarmApplication) {
    container.removeAllViews()
    val doors = alarmApplication.getCachedResponse(GetGarageDoorsListResponse::class.java)?.garageDoorsList ?: return
    val inflater = LayoutInflater.from(container.context)
    GarageResourcesCache.getGaragePresentableListCreator(alarmApplication, false, false)
        .createPresentableList(doors)
        .forEach { door ->
            val row = inflater.inflate(R.layout.dashboard_device_row, container, false)
            row.findViewById<ImageView>(R.id.device_row_icon).apply {
                setImageResource(door.icon)
                setColorFilter(door.deviceStatusColor)
            }
            row.findViewById<TextView>(R.id.device_row_name).text = door.deviceDescription
            row.findViewById<TextView>(R.id.device_row_state).apply {
                text = door.deviceStatusDescription
                setTextColor(door.deviceStatusDescriptionColor)
            }
            container.addView(row)
        }
}
