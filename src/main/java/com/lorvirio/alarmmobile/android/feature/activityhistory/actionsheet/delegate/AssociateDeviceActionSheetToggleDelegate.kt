/*
 * Binds the link switch row. The switch shows the model's title and its checked and enabled state,
 * and the text view below it shows the subtext. The model's listener receives the user's changes.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model.AssociateDeviceActionSheetToggleModel
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/** The link switch row: title on the switch, the explanation below it. */
class AssociateDeviceActionSheetToggleDelegate :
    AdapterDelegate<AssociateDeviceActionSheetToggleModel, RecyclerView.ViewHolder>(AssociateDeviceActionSheetToggleModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.associate_device_action_sheet_toggle, parent, false)
    ) {}

    override fun bindViewHolder(model: AssociateDeviceActionSheetToggleModel, viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.findViewById<SwitchCompat>(R.id.associate_device_toggle).apply {
            // The old listener is cleared first, so setting isChecked below does not fire a change
            // callback, either the recycled row's or the new model's.
            setOnCheckedChangeListener(null)
            text = model.title
            isChecked = model.isChecked
            isEnabled = model.isEnabled
            // Attached only after the state is set, so it hears user taps and not the bind itself.
            setOnCheckedChangeListener(model.onCheckedChangeListener)
        }
        viewHolder.itemView.findViewById<TextView>(R.id.associate_device_toggle_subtext).text = model.subtext
    }

    /**
     * Any two toggle models count as the same row.
     */
    override fun areItemsTheSame(oldItem: AssociateDeviceActionSheetToggleModel, newItem: AssociateDeviceActionSheetToggleModel) = true

    /**
     * Only the checked and enabled states are compared, so a change to the title or subtext alone
     * does not rebind the row.
     */
    override fun areContentsTheSame(oldItem: AssociateDeviceActionSheetToggleModel, newItem: AssociateDeviceActionSheetToggleModel) =
        oldItem.isChecked == newItem.isChecked && oldItem.isEnabled == newItem.isEnabled
}
