/*
 * Shows elevator rows in a RecyclerView: the adapter holds the current list, onBindViewHolder
 * hands each entry to its view holder, and bind fills the name, status text, icon and colour from
 * it. updatePage swaps the list through a DiffUtil pass so that only changed rows are notified.
 * Row taps go back to the caller through the lambda passed in at construction, which each holder
 * keeps.
 */
package com.lorvirio.alarmmobile.feature.elevators.ui.dashboardCard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.commonui.util.setHDImageViewTint
import com.lorvirio.alarmmobile.feature.elevators.databinding.ElevatorItemBinding
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorAccessControlStatusEnum
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorItemPresentable

class ElevatorsListAdapter(
    private var elevators: List<ElevatorItemPresentable>,
    private val onElevatorClicked: (Int, ElevatorAccessControlStatusEnum) -> Unit
) : RecyclerView.Adapter<ElevatorsListAdapter.DashboardElevatorsItemViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DashboardElevatorsItemViewHolder {
        val viewBinding = ElevatorItemBinding.inflate(LayoutInflater.from(parent.context))
        return DashboardElevatorsItemViewHolder(viewBinding, onElevatorClicked)
    }

    override fun onBindViewHolder(holder: DashboardElevatorsItemViewHolder, position: Int) {
        holder.bind(elevators[position])
    }

    override fun getItemCount() = elevators.size

    /**
     * Diffs the held list against items before replacing it, so elevators must still be the old
     * list while the callback is built.
     */
    fun updatePage(items: List<ElevatorItemPresentable>) {
        val pagesDiffCallback = ElevatorsDiffCallback(this.elevators, items)
        val diffResult = DiffUtil.calculateDiff(pagesDiffCallback)
        // Assigned before dispatching so that, when the notifications trigger rebinding,
        // getItemCount and onBindViewHolder read the new list.
        this.elevators = items
        diffResult.dispatchUpdatesTo(this)
    }

    class DashboardElevatorsItemViewHolder(
        private val viewBinding: ElevatorItemBinding,
        private val onElevatorClicked: (Int, ElevatorAccessControlStatusEnum) -> Unit
    ) :
        RecyclerView.ViewHolder(viewBinding.root) {

        fun bind(item: ElevatorItemPresentable) {
            viewBinding.apply {
                elevatorName.displayTextOrHide(item.deviceName)
                elevatorStatusText.text = item.statusText.getString(root.context)
                statusIcon.setImageResource(item.statusIconHd)
                statusIcon.setHDImageViewTint(ContextCompat.getColor(root.context, item.statusColor))
                elevatorStatusText.setTextColor(
                    ContextCompat.getColor(
                        root.context,
                        item.statusColor
                    )
                )
                // Set on every bind because a recycled holder is reused for other rows; the
                // listener captures this item's id and status.
                root.setOnClickListener { onElevatorClicked(item.deviceId, item.status) }
            }
        }
    }
}
