/*
 * Shows smart-arming rules in a RecyclerView as one flat list that mixes header rows and rule
 * cards, and passes taps on cards to a SmartArmingRuleListener. The sealed subtype of each entry
 * picks the view type, that type picks which binding is inflated, and onBindViewHolder gives the
 * entry's data plus the adapter-wide read-only flag to the matching holder. The list and the
 * read-only flag are the adapter's only mutable state; updateItems replaces both and lets DiffUtil
 * report which rows changed.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SmartArmingRecyclerViewHeaderBinding
import com.lorvirio.alarmmobile.android.databinding.SmartArmingRuleCardBinding
import com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects.SmartArmingRuleItem
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.setEnabledAlpha
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum

/**
 * Every adapter callback reads items by position, so it must always be the list the RecyclerView
 * was last told about.
 */
class SmartArmingRuleAdapter(
    private var items: List<SmartArmingRecyclerListItem>,
    private var isReadOnly: Boolean,
    private val listener: SmartArmingRuleListener,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType returns only these two values, and onCreateViewHolder maps each back to a
     * binding.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_RULE = 1
    }

    /**
     * Each callback is fired from a click listener set in RuleViewHolder.bind and receives the
     * SmartArmingRuleItem the card was last bound with.
     */
    interface SmartArmingRuleListener {
        fun onToggleChanged(item: SmartArmingRuleItem, isEnabled: Boolean, position: Int)
        fun onEditClicked(item: SmartArmingRuleItem)
        fun onDeleteClicked(item: SmartArmingRuleItem)
        fun onConfigureButtonClicked(item: SmartArmingRuleItem)
    }

    sealed class SmartArmingRecyclerListItem {
        data class Header(val headerText: String) : SmartArmingRecyclerListItem()
        /**
         * isAtRuleLimit is stored per row; together with isReadOnly it decides whether the card's
         * toggle or configure button looks enabled.
         */
        data class RuleItem(val rule: SmartArmingRuleItem,
                            val isAtRuleLimit: Boolean,) : SmartArmingRecyclerListItem()
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is SmartArmingRecyclerListItem.Header -> VIEW_TYPE_HEADER
            is SmartArmingRecyclerListItem.RuleItem -> VIEW_TYPE_RULE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any other value throws, but getItemViewType never produces one.
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = SmartArmingRecyclerViewHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(binding)
            }
            VIEW_TYPE_RULE -> {
                val binding = SmartArmingRuleCardBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)
                RuleViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The safe casts leave a holder of the wrong type unbound instead of crashing; with
        // matching view types that case does not arise.
        when (val item = items[position]) {
            is SmartArmingRecyclerListItem.Header -> (holder as? HeaderViewHolder)?.bind(item.headerText)
            is SmartArmingRecyclerListItem.RuleItem -> (holder as? RuleViewHolder)?.bind(item.rule, listener, isReadOnly, item.isAtRuleLimit)
        }
    }

    override fun getItemCount(): Int = items.size

    class HeaderViewHolder(private val binding: SmartArmingRecyclerViewHeaderBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind (headerText: String) {
            binding.smartArmingInformation.setText(headerText)
        }
    }

    class RuleViewHolder(private val binding: SmartArmingRuleCardBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SmartArmingRuleItem, listener: SmartArmingRuleListener, isReadOnly: Boolean, isAtRuleLimit: Boolean) {
            binding.ruleNameText.setText(item.header)
            // The resource tuple for the rule's arming-state integer supplies both the icon and
            // its tint color.
            val armingResources = ItemResourceUtils.getArmingResources(binding.root.context, false)
            val resTuple = armingResources.getResTuple(item.armingStateType)
            binding.armTypeText.setText(getArmTypeText(binding.root.context, item.armingStateType))
            binding.armTypeIcon.setImageResource(resTuple.icon)
            BaseBrandingUtils.setImageViewTint(binding.armTypeIcon, resTuple.color)
            // Each visibility is set on every bind in both directions, because a recycled holder
            // keeps whatever the previous rule left.
            binding.daysText.visibility = if (item.isDefaultRule) View.GONE else View.VISIBLE
            binding.ruleDescText.visibility = if (item.isDefaultRule) View.GONE else View.VISIBLE
            binding.ruleEditIcon.visibility = if (item.isDefaultRule) View.GONE else View.VISIBLE
            binding.ruleDeleteIcon.visibility = if (item.isDefaultRule) View.GONE else View.VISIBLE
            binding.ruleToggle.visibility = if (item.isDefaultRule) View.GONE else View.VISIBLE
            binding.configureButton.visibility = if (item.isDefaultRule) View.VISIBLE else View.GONE

         if (item.isDefaultRule) {
             // Example: not read-only, at the limit, rule disabled gives false; the same rule
             // enabled gives true, so an active rule stays usable when no more rules can be added.
             val shouldShowEnabled = !isReadOnly && (!isAtRuleLimit || item.isEnabled)
             binding.configureButton.setEnabledAlpha(shouldShowEnabled)
            binding.configureButton.setOnClickListener { listener.onConfigureButtonClicked(item) }
        } else {
             binding.daysText.setText(item.daysText)
            binding.ruleDescText.setText(item.ruleDescription)

            binding.ruleToggle.isChecked = item.isEnabled
            // A disabled rule's icon tint is overwritten with gray after the state color was
            // applied above; enabled rules keep the state color.
            if (!item.isEnabled) {
                val grayColor = ContextCompat.getColor(binding.root.context, CommonUiR.color.gray)
                BaseBrandingUtils.setImageViewTint(binding.armTypeIcon, grayColor)
            }

             val shouldShowEnabled = !isReadOnly && (!isAtRuleLimit || item.isEnabled)
             binding.ruleToggle.setEnabledAlpha(shouldShowEnabled)
            // A click listener, not a checked-change listener, so setting isChecked above fires no
            // callback; isChecked read here already holds the value after the click, and
            // bindingAdapterPosition is read at click time.
            binding.ruleToggle.setOnClickListener {
                listener.onToggleChanged(item, binding.ruleToggle.isChecked, bindingAdapterPosition)
            }
            binding.ruleEditIcon.setOnClickListener {
                listener.onEditClicked(item)
            }
            binding.ruleDeleteIcon.setOnClickListener {
                listener.onDeleteClicked(item)
            }
            // This listener is attached here as well, even though the button is hidden for rules
            // that are not default rules.
            binding.configureButton.setOnClickListener {
                listener.onConfigureButtonClicked(item)
            }
        }
        }
        private fun getArmTypeText(context: Context, armingStateType: Int): String {
            // Each ArmingStateEnum value maps to its own button label; UNKNOWN falls back to the
            // generic unknown text.
            val armEnum = ArmingStateEnum.fromInt(armingStateType)
            return context.getString(
                when (armEnum) {
                    ArmingStateEnum.DISARM -> R.string.arming_button_disarm
                    ArmingStateEnum.ARM_STAY -> R.string.arming_button_arm_stay
                    ArmingStateEnum.ARM_AWAY -> R.string.arming_button_arm_away
                    ArmingStateEnum.ARM_NIGHT -> R.string.arming_button_arm_night
                    ArmingStateEnum.UNKNOWN -> R.string.unknown
                    }
                )
        }
    }

    fun updateItems(newList: List<SmartArmingRecyclerListItem>, isReadOnly: Boolean) {
        // The diff is computed against the old list before that list is replaced.
        val diffResult = DiffUtil.calculateDiff(SmartArmingRuleDiffCallback(items, newList))
        items = newList
        this.isReadOnly = isReadOnly
        // Dispatch comes last because it triggers rebinds that read items and isReadOnly, which
        // must already hold the new values.
        diffResult.dispatchUpdatesTo(this)
    }
}
