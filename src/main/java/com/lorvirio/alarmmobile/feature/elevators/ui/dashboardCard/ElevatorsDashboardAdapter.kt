/*
 * Pager adapter for the elevators card, where each item is the elevator list of one page. The base
 * adapter asks createPageForItem to build an ElevatorsCardPagerPage per item, and updatePages
 * replaces the item list with a diff so only changed pages are notified.
 */
package com.lorvirio.alarmmobile.feature.elevators.ui.dashboardCard

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.BaseCardAdapter
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorAccessControlStatusEnum
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorItemPresentable

class ElevatorsDashboardAdapter(
    items: List<List<ElevatorItemPresentable>>,
    private val onElevatorClicked: (position: Int, status: ElevatorAccessControlStatusEnum) -> Unit
) : BaseCardAdapter<List<ElevatorItemPresentable>>(items) {

    override fun createPageForItem(context: Context, item: List<ElevatorItemPresentable>): ElevatorsCardPagerPage {
        return ElevatorsCardPagerPage(context, item, onElevatorClicked)
    }

    fun updatePages(pages: List<List<ElevatorItemPresentable>>) {
        // The diff is computed against the current items before they are replaced. Dispatch
        // happens after the assignment, so the adapter reports counts from the new list when the
        // notifications arrive.
        val diffResult = DiffUtil.calculateDiff(ElevatorsPagesDiffCallback(items, pages))
        items = pages
        diffResult.dispatchUpdatesTo(this)
    }
}
