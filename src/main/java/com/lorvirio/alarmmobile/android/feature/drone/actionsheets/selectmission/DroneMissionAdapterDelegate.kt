/*
 * Shows each DroneMission as a selectable text row labeled with its name; the base delegate makes
 * holders through ::ViewHolder.
 */
package com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectmission

import android.widget.TextView
import com.lorvirio.alarmmobile.android.feature.drone.common.ui.DroneSelectableRowAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.drone.common.ui.DroneSelectableRowViewHolder

class DroneMissionAdapterDelegate :
    DroneSelectableRowAdapterDelegate<DroneMission, DroneMissionAdapterDelegate.ViewHolder>(DroneMission::class.java, ::ViewHolder) {

    override fun rowText(model: DroneMission): CharSequence = model.name

    /**
     * Only missionId is compared, so the same mission id under another deviceId counts as the same
     * item.
     */
    override fun areItemsTheSame(oldItem: DroneMission, newItem: DroneMission) = oldItem.missionId == newItem.missionId

    class ViewHolder(row: TextView) : DroneSelectableRowViewHolder(row)
}
