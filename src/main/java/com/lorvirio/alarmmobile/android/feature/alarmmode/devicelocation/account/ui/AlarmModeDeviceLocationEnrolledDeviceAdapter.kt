/*
 * Shows the enrolled devices in a RecyclerView, one TextView row per device. As a ListAdapter, it
 * diffs each submitted list against the last one. Rows are matched by enrolledDeviceId and redrawn
 * only when the models differ by equals.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.AlarmModeAccountEnrolledDeviceModel

/** One row per device enrolled in sharing its location during an alarm: the device's name. */
class AlarmModeDeviceLocationEnrolledDeviceAdapter :
    ListAdapter<AlarmModeAccountEnrolledDeviceModel, AlarmModeDeviceLocationEnrolledDeviceAdapter.EnrolledDeviceViewHolder>(DIFF) {

    class EnrolledDeviceViewHolder(val nameView: TextView) : RecyclerView.ViewHolder(nameView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EnrolledDeviceViewHolder =
        EnrolledDeviceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.alarm_mode_enrolled_device_row, parent, false) as TextView)

    override fun onBindViewHolder(holder: EnrolledDeviceViewHolder, position: Int) {
        holder.nameView.text = getItem(position).enrolledDeviceName
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<AlarmModeAccountEnrolledDeviceModel>() {
            // A matching id means the same device, so a renamed device is updated in place rather
            // than removed and added.
            override fun areItemsTheSame(oldItem: AlarmModeAccountEnrolledDeviceModel, newItem: AlarmModeAccountEnrolledDeviceModel) =
                oldItem.enrolledDeviceId == newItem.enrolledDeviceId

            // Relies on the model's equals, so any change to the id, name or type redraws the row.
            override fun areContentsTheSame(oldItem: AlarmModeAccountEnrolledDeviceModel, newItem: AlarmModeAccountEnrolledDeviceModel) = oldItem == newItem
        }
    }
}
