package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

/**
 * A partition of the security system that sensors are associated with.
 */
class PartitionItem
