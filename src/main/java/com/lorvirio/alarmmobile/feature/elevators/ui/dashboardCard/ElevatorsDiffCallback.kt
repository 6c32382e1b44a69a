/*
 * Tells DiffUtil how two lists of elevator items differ: rows are matched by device id, then whole
 * items are compared with equals.
 */
package com.lorvirio.alarmmobile.feature.elevators.ui.dashboardCard

import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorItemPresentable

/**
 * Diffs the elevators of one pager page: the same elevator is the same device id.
 */
class ElevatorsDiffCallback(
    private val oldList: List<ElevatorItemPresentable>,
    private val newList: List<ElevatorItemPresentable>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size
    /**
     * A shared deviceId marks the same row, so a row whose other fields changed is updated in
     * place rather than removed and inserted.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].deviceId == newList[newItemPosition].deviceId
    /**
     * Asked only for pairs that passed areItemsTheSame; a false result makes that row rebind.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}
