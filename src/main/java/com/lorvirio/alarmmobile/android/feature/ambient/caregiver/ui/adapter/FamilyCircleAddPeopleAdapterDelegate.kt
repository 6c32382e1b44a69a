/*
 * Renders FamilyCircleAddPeopleAction rows. createViewHolder inflates the item binding,
 * bindViewHolder sets the label and forwards taps to the model's onClick, and the two diff
 * callbacks decide row identity and content equality.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.databinding.AddFamilyMemberBottomSheetActionItemBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.model.FamilyCircleAddPeopleAction
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.FamilyCircleAddPeopleActionViewHolder
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class FamilyCircleAddPeopleAdapterDelegate :
    AdapterDelegate<FamilyCircleAddPeopleAction, FamilyCircleAddPeopleActionViewHolder>(
        FamilyCircleAddPeopleAction::class.java
    ) {
    override fun bindViewHolder(
        model: FamilyCircleAddPeopleAction,
        viewHolder: FamilyCircleAddPeopleActionViewHolder
    ) {
        with(viewHolder) {
            addFamilyMemberBottomSheetActionItemBinding.action.apply {
                // The UiText is resolved with the button's own context at bind time, so the label
                // follows the current resources.
                text = model.actionStringResId.getString(context)
                setOnClickListener {
                    // Each bind replaces the previous listener, so a recycled holder calls only
                    // its newest model's handler.
                    model.onClick()
                }
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup): FamilyCircleAddPeopleActionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding =
            AddFamilyMemberBottomSheetActionItemBinding.inflate(inflater, parent, false)
        return FamilyCircleAddPeopleActionViewHolder(binding)
    }

    /**
     * Only option is compared, so two rows with the same option but different labels or handlers
     * count as unchanged content.
     */
    override fun areContentsTheSame(
        oldItem: FamilyCircleAddPeopleAction,
        newItem: FamilyCircleAddPeopleAction
    ): Boolean {
        return oldItem.option == newItem.option
    }

    /**
     * This uses data-class equality over all three fields, including onClick compared by its
     * equals.
     */
    override fun areItemsTheSame(
        oldItem: FamilyCircleAddPeopleAction,
        newItem: FamilyCircleAddPeopleAction
    ): Boolean {
        return oldItem == newItem
    }
}
