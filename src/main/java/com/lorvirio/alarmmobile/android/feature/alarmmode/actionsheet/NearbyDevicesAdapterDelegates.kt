/*
 * Defines the nearby-devices sheet's row models, the shared row holder and three delegates: a map
 * row, an empty-group row and a device row. All three delegates, like the alarm recap ones,
 * inflate dashboard_device_row through NearbyDevicesRowHolder.create and fill its icon, name and
 * state. The device row shows the distance in the chosen unit and falls back to a searching text
 * while the distance is unknown. It then builds an accessibility description from the text it has
 * just set.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationDeviceGroupEnum
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceSummaryStateEnum
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceLocation
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.NearbyDevicsAccessibilityGroupInfo
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.model.shared.businessobject.DistanceUnitsEnum

/** The sheet's first row: the summary of the shared locations, and whether it still searches. */
data class NearbyDevicesViewMapAdapterItem(val deviceSummaryStatus: AlarmModeDeviceSummaryStateEnum, val isStillSearching: Boolean)

/** A location group with no device in it. */
data class NearbyDevicesEmptyAdapterItem(val locationGroup: AlarmModeDeviceLocationDeviceGroupEnum, val showBottomDivider: Boolean)

/** One device with its distance from home. */
data class NearbyDevicesAdapterItem(
    val deviceModel: AlarmModeDeviceLocation,
    val showBottomDivider: Boolean,
    val distanceUnit: DistanceUnitsEnum,
    val accessibilityGroupInfo: NearbyDevicsAccessibilityGroupInfo,
)

/** A row of the sheet: an icon, a name and a state line (the dashboard's device row). */
class NearbyDevicesRowHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * findViewById results are assigned to non-null properties, so a layout that lacks any of
     * these ids fails when the holder is built.
     */
    val icon: ImageView = view.findViewById(R.id.device_row_icon)
    val name: TextView = view.findViewById(R.id.device_row_name)
    val state: TextView = view.findViewById(R.id.device_row_state)

    companion object {
        // attachToRoot is false so that RecyclerView adds the view itself; parent is still passed
        // so the row gets its layout params.
        fun create(parent: ViewGroup) =
            NearbyDevicesRowHolder(LayoutInflater.from(parent.context).inflate(R.layout.dashboard_device_row, parent, false))
    }
}

class NearbyDevicesViewMapDelegate :
    AdapterDelegate<NearbyDevicesViewMapAdapterItem, NearbyDevicesRowHolder>(NearbyDevicesViewMapAdapterItem::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = NearbyDevicesRowHolder.create(parent)

    override fun bindViewHolder(model: NearbyDevicesViewMapAdapterItem, viewHolder: NearbyDevicesRowHolder) {
        viewHolder.icon.setImageResource(GlyphConstants.INFO)
        viewHolder.name.setText(R.string.nearby_devices_view_map)
        // The state line depends only on isStillSearching, but a change in either field still
        // rebinds, because the whole-object check below compares both.
        viewHolder.state.setText(if (model.isStillSearching) R.string.nearby_devices_searching else R.string.nearby_devices_located)
    }

    /**
     * The sheet is treated as having one map row, so any two map items count as the same row.
     */
    override fun areItemsTheSame(oldItem: NearbyDevicesViewMapAdapterItem, newItem: NearbyDevicesViewMapAdapterItem) = true

    override fun areContentsTheSame(oldItem: NearbyDevicesViewMapAdapterItem, newItem: NearbyDevicesViewMapAdapterItem) = oldItem == newItem
}

class NearbyDevicesEmptyDelegate :
    AdapterDelegate<NearbyDevicesEmptyAdapterItem, NearbyDevicesRowHolder>(NearbyDevicesEmptyAdapterItem::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = NearbyDevicesRowHolder.create(parent)

    override fun bindViewHolder(model: NearbyDevicesEmptyAdapterItem, viewHolder: NearbyDevicesRowHolder) {
        viewHolder.icon.setImageResource(GlyphConstants.INFO)
        // The group's enum constant name is shown as it stands, not as a string resource.
        viewHolder.name.text = model.locationGroup.name
        viewHolder.state.setText(R.string.nearby_devices_none)
    }

    /**
     * There is one row per location group, so a change in showBottomDivider alone only rebinds
     * that row.
     */
    override fun areItemsTheSame(oldItem: NearbyDevicesEmptyAdapterItem, newItem: NearbyDevicesEmptyAdapterItem) =
        oldItem.locationGroup == newItem.locationGroup

    override fun areContentsTheSame(oldItem: NearbyDevicesEmptyAdapterItem, newItem: NearbyDevicesEmptyAdapterItem) = oldItem == newItem
}

class NearbyDevicesAdapterDelegate :
    AdapterDelegate<NearbyDevicesAdapterItem, NearbyDevicesRowHolder>(NearbyDevicesAdapterItem::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = NearbyDevicesRowHolder.create(parent)

    override fun bindViewHolder(model: NearbyDevicesAdapterItem, viewHolder: NearbyDevicesRowHolder) {
        val context = viewHolder.itemView.context
        viewHolder.icon.setImageResource(GlyphConstants.ALARM)
        viewHolder.name.text = model.deviceModel.name
        // With a distance, the km string is used only for KILOMETRES, and any other unit takes the
        // mi string; e.g. 1.5 with KILOMETRES formats nearby_devices_distance_km with 1.5. A null
        // distance shows the searching text.
        viewHolder.state.text = model.deviceModel.distance?.let {
            context.getString(
                if (model.distanceUnit == DistanceUnitsEnum.KILOMETRES) R.string.nearby_devices_distance_km else R.string.nearby_devices_distance_mi,
                it
            )
        } ?: context.getString(R.string.nearby_devices_searching)
        // This runs after the state line is set and reads it back, so it must stay after that
        // step; its arguments are the name, the state text, the group index and the group total.
        viewHolder.itemView.contentDescription = context.getString(
            R.string.accessibility_nearby_devices_row,
            model.deviceModel.name, viewHolder.state.text, model.accessibilityGroupInfo.index, model.accessibilityGroupInfo.totalDevices
        )
    }

    /**
     * Matched by deviceUid, so a device keeps its row while its distance, unit, divider flag or
     * group position change, and those changes only rebind it.
     */
    override fun areItemsTheSame(oldItem: NearbyDevicesAdapterItem, newItem: NearbyDevicesAdapterItem) =
        oldItem.deviceModel.deviceUid == newItem.deviceModel.deviceUid

    override fun areContentsTheSame(oldItem: NearbyDevicesAdapterItem, newItem: NearbyDevicesAdapterItem) = oldItem == newItem
}
