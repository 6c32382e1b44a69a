package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.AddFamilyMemberBottomSheetActionItemBinding

/**
 * One button of the family circle add people sheet.
 */
class FamilyCircleAddPeopleActionViewHolder(
    val addFamilyMemberBottomSheetActionItemBinding: AddFamilyMemberBottomSheetActionItemBinding
) : RecyclerView.ViewHolder(addFamilyMemberBottomSheetActionItemBinding.root)
