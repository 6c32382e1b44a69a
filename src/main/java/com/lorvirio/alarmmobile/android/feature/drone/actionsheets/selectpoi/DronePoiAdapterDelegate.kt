/*
 * Shows each DronePoi as a selectable text row with its name; the base delegate builds holders
 * through ::ViewHolder.
 */
package com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectpoi

import android.widget.TextView
import com.lorvirio.alarmmobile.android.feature.drone.common.ui.DroneSelectableRowAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.drone.common.ui.DroneSelectableRowViewHolder

class DronePoiAdapterDelegate :
    DroneSelectableRowAdapterDelegate<DronePoi, DronePoiAdapterDelegate.ViewHolder>(DronePoi::class.java, ::ViewHolder) {

    override fun rowText(model: DronePoi): CharSequence = model.name

    /**
     * Identity is poiId alone; deviceId and name are not compared.
     */
    override fun areItemsTheSame(oldItem: DronePoi, newItem: DronePoi) = oldItem.poiId == newItem.poiId

    class ViewHolder(row: TextView) : DroneSelectableRowViewHolder(row)
}
