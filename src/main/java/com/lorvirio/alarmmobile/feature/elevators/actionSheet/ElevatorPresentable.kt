/*
 * Wraps one elevator multi-state item as a tile presentable, copying clickability, click,
 * long-click and dialog behaviours, resources and checked state out of the shared
 * PresentableParams. It takes no part in state changes or navigation of its own: it reports
 * desired state 0, no ids to poll, and no dialog or feature screen.
 */
package com.lorvirio.alarmmobile.feature.elevators.actionSheet

import androidx.fragment.app.DialogFragment

import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.MultiStateItemPresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorMultiStateItem
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment

class ElevatorPresentable(
    id: Int,
    item: ElevatorMultiStateItem,
    params: PresentableParams
) : MultiStateItemPresentable<ElevatorMultiStateItem, BaseResourcesCollection<*>>(
    id,
    params.isClickable,
    params.onClickBehavior,
    params.onLongClickBehavior,
    params.onDialogFinishedBehavior,
    item,
    params.resources,
    params.isChecked
),
    TilePresentableWithFragment {

    override fun getDesiredState(): Int? = 0

    /**
     * An empty set means no ids are polled for this tile.
     */
    override fun getPollingIds(): Set<Int> {
        return emptySet()
    }

    override fun getDialogFragment(clickDuration: Int, buttonText: String): DialogFragment? {
        return null
    }

    override fun getFeatureScreenFragment(): AlarmFragment? {
        return null
    }

    override fun getPresentableType(): Int = 0

}
