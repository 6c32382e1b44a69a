/*
 * Wraps elevator business items in the multi-state poll item type, taking the item status from the
 * elevator's status, and adds extensions that convert one item or a whole list.
 */
package com.lorvirio.alarmmobile.feature.elevators.model

import com.lorvirio.alarmmobile.model.elevators.businessobject.ElevatorItem
import com.lorvirio.alarmmobile.presentation.presentable.item.MultiStateUberPollItem

class ElevatorMultiStateItem(dataItem: ElevatorItem): MultiStateUberPollItem<ElevatorItem>(dataItem) {
    override val itemStatus: Int = dataItem.status
}

fun ElevatorItem.toMultiStateItem(): ElevatorMultiStateItem = ElevatorMultiStateItem(this)

/**
 * Maps each element and copies the result into a new ArrayList; an empty list gives an empty
 * ArrayList.
 */
fun List<ElevatorItem>.toMultiStateItems(): ArrayList<ElevatorMultiStateItem> =
    ArrayList(map { it.toMultiStateItem() })
