/*
 * Lets DiffUtil compare lists of pages, where each page is a list of elevator items; both checks
 * compare two pages element by element in order.
 */
package com.lorvirio.alarmmobile.feature.elevators.ui.dashboardCard

import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorItemPresentable

class ElevatorsPagesDiffCallback(
    private val oldList: List<List<ElevatorItemPresentable>>,
    private val newList: List<List<ElevatorItemPresentable>>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size
    /**
     * Order matters here: ids [1, 2] and [2, 1] give unequal lists, so those pages count as
     * different items.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        (oldList[oldItemPosition].map { it.deviceId }) ==
                newList[newItemPosition].map { it.deviceId }
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].toTypedArray().contentDeepEquals(newList[newItemPosition].toTypedArray())
}
