/*
 * Passes DeviceRowsFragment its layout, row container and title, plus a lambda that fills the rows
 * from the cached drone list through showDroneRows.
 */
package com.lorvirio.alarmmobile.android.feature.drone.feature.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsFragment
import com.lorvirio.alarmmobile.android.feature.drone.common.ui.cachedDrones
import com.lorvirio.alarmmobile.android.feature.drone.common.ui.showDroneRows
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDroneListRequest

/**
 * The drones screen: each drone of the system with its state.
 */
class DroneFeatureFragment :
    DeviceRowsFragment(R.layout.card_drones_layout, R.id.drone_rows, R.string.menu_drone, { rows, app -> rows.showDroneRows(cachedDrones(app)) }) {

    // Drone list replies count as relevant in addition to whatever the base accepts. A null name
    // fails the first comparison and is left to super.
    override fun isUpdateRelevant(requestClassName: String?): Boolean =
        requestClassName == GetDroneListRequest::class.java.canonicalName || super.isUpdateRelevant(requestClassName)
}
