/*
 * Supplies DiffUtil with the rules for comparing an old and a new snapshot of the smart-arming
 * list, whose rows are either section headers or rule items. DiffUtil first pairs rows through
 * areItemsTheSame, then calls areContentsTheSame only on pairs that matched. For matched pairs
 * whose contents differ, it calls getChangePayload to decide how the row is rebound. Positions
 * passed in always fall within the two sizes reported here.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.adapter

import androidx.recyclerview.widget.DiffUtil

class SmartArmingRuleDiffCallback(
    private val oldList: List<SmartArmingRuleAdapter.SmartArmingRecyclerListItem>,
    private val newList: List<SmartArmingRuleAdapter.SmartArmingRecyclerListItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * A header is never the same item as a rule, so a row that changes kind shows as a removal
     * plus an insertion rather than a change.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return when {
            // headers are the same if they have the same header text
            oldItem is SmartArmingRuleAdapter.SmartArmingRecyclerListItem.Header
                    && newItem is SmartArmingRuleAdapter.SmartArmingRecyclerListItem.Header -> {
                oldItem.headerText == newItem.headerText
            }
            // rules are the same if they have the same rule ID
            oldItem is SmartArmingRuleAdapter.SmartArmingRecyclerListItem.RuleItem
                    && newItem is SmartArmingRuleAdapter.SmartArmingRecyclerListItem.RuleItem -> {
                oldItem.rule.ruleId == newItem.rule.ruleId
            }
            else -> false
        }
    }

    /**
     * Returning false here makes DiffUtil ask getChangePayload and dispatch a change for this
     * position instead of leaving the row untouched.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        // return value based on recyclerListItem equals(), which should return true for the same item
        return oldItem == newItem
    }

    /**
     * For rule rows, Unit acts as a non-null marker payload so RecyclerView rebinds the existing
     * row in place rather than cross-fading a copy; changed headers get null and a full rebind.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return if (oldItem is SmartArmingRuleAdapter.SmartArmingRecyclerListItem.RuleItem &&
            newItem is SmartArmingRuleAdapter.SmartArmingRecyclerListItem.RuleItem
        ) {
            Unit
        } else {
            null
        }
    }
}
