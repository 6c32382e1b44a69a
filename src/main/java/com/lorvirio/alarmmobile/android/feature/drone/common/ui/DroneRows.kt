package com.lorvirio.alarmmobile.android.feature.drone.common.ui

import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.android.feature.drone.common.model.DroneUiModel
import com.lorvirio.alarmmobile.android.feature.drone.common.model.toUiModel
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.webservice.response.GetDroneListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication

/** The cached drones of the system; a drone is named after its device id. */
fun cachedDrones(alarmApplication: AlarmApplication): List<DroneUiModel> =
    alarmApplication.getCachedResponse(GetDroneListResponse::class.java)?.droneList.orEmpty().map {
        it.toUiModel(alarmApplication.context.getString(R.string.drone_default_name, it.deviceId))
    }

/** Fills [container] with one row for each of [drones]: its name and its state. */
fun LinearLayout.showDroneRows(drones: List<DroneUiModel>) {
    removeAllViews()
    val resources = ItemResourceUtils.getDroneResources(context)
    drones.forEach { drone ->
        val tuple = resources.getResTuple(drone.status.ordinal)
        addDeviceRow(R.drawable.icn_drone_image_placeholder, null, drone.name, tuple.str, tuple.colorText)
    }
}
