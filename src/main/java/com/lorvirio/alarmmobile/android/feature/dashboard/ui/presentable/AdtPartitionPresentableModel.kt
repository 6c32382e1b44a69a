package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * Model used to generate an [AdtPartitionPresentable].
 *
 * @property customerId Currently selected customer ID.
 * @property isClickable True if [item] should be clickable.
 * @property numberOfPartitions Number of partitions to be displayed.
 * @property currentPartitionIndex Index of partition whose info is currently being shown.
 * @property uberPollingManager Object that manages uber polling.
 * @property item Object representing a state of security.
 * @property greeting User-friendly greeting.
 * @property resources Collection containing the resources needed to display security.
 */
data class AdtPartitionPresentableModel(
    val customerId: Int,
    val isClickable: Boolean,
    val uberPollingManager: UberPollingManager,
    val item: ArmingStateItem?,
    val greeting: String?,
    val resources: BaseResourcesCollection<*>?,
    val numberOfPartitions: Int,
    val currentPartitionIndex: Int,
    val isPartitionClickable: Boolean,
)
