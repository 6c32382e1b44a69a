/*
 * Builds accessibility text for one partition of the arming card. Content and action descriptions
 * are computed once, at construction, from the model's partition count, index and clickability.
 * The description rewrites the shown "adt" text into its spoken form and adds the partition
 * position. A swipe hint is added only when there are several partitions. Without a Context both
 * descriptions fall back to the parent's.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

import android.content.Context
import com.lorvirio.alarmmobile.android.R

open class AdtPartitionPresentable(
    adtPartitionPresentableModel: AdtPartitionPresentableModel,
    context: Context?
) : PartitionPresentable(
    adtPartitionPresentableModel.customerId,
    adtPartitionPresentableModel.isClickable,
    adtPartitionPresentableModel.uberPollingManager,
    adtPartitionPresentableModel.item,
    adtPartitionPresentableModel.greeting,
    adtPartitionPresentableModel.resources,
    adtPartitionPresentableModel.numberOfPartitions,
    context
) {
    /**
     * Computed once in the initializer, so later changes to the parent's description or status are
     * not reflected.
     */
    private val contentDescription: CharSequence = getContentDescription(
        context,
        adtPartitionPresentableModel.numberOfPartitions,
        adtPartitionPresentableModel.currentPartitionIndex,
        adtPartitionPresentableModel.isPartitionClickable
    )

    private val actionDescription: CharSequence = getActionDescription(
        context,
        adtPartitionPresentableModel.numberOfPartitions,
        adtPartitionPresentableModel.isPartitionClickable
    )

    override fun getContentDescription(): CharSequence = contentDescription

    override fun getActionDescription(): CharSequence = actionDescription

    private fun getContentDescription(
        context: Context?,
        numberOfPartitions: Int,
        currentPartitionIndex: Int,
        isPartitionClickable: Boolean,
    ): CharSequence {
        // A null context skips the rewrite and returns the parent's description.
        context?.getString(R.string.adt)?.let { adtString ->
            var contentDescription = "${deviceDescription.replace(
                oldValue = adtString,
                newValue = context.getString(R.string.accessibility_adt)
            )} $deviceStatusDescription"

            if (numberOfPartitions > 1) {
                // Converts the zero-based index to a one-based position: index 0 of 3 partitions
                // is announced as partition 1 of 3.
                val currentPartition = currentPartitionIndex + 1
                val partitionStatusDescription = context.getString(
                    R.string.accessibility_arming_partition,
                    currentPartition,
                    numberOfPartitions
                )
                contentDescription = "$contentDescription, $partitionStatusDescription"

                // When the partition itself can't be clicked, the swipe hint goes into the content
                // description instead of the action description.
                if (!isPartitionClickable) {
                    val foldableActionDescription = context.getString(
                        R.string.accessibility_arming_swipe_action
                    )
                    contentDescription = "$contentDescription\n$foldableActionDescription"
                }
            }
            return contentDescription
        } ?: return super.getContentDescription()
    }

    private fun getActionDescription(
        context: Context?,
        numberOfPartitions: Int,
        isPartitionClickable: Boolean,
    ): CharSequence {
        // A non-clickable partition has no action at all, even if the context is null.
        if (!isPartitionClickable) return ""

        context?.getString(R.string.arming_change_system_status)?.let { changeSystemStatusActionMessage ->
            var actionDescription = changeSystemStatusActionMessage
            // For example, a clickable partition among 2 gets the change-status message, then the
            // swipe hint on a new line.
            if (numberOfPartitions > 1) {
                val foldableActionDescription = context.getString(
                    R.string.accessibility_arming_swipe_action
                )
                actionDescription = "$actionDescription\n$foldableActionDescription"
            }
            return actionDescription
        } ?: return super.getActionDescription()
    }

    companion object
}
