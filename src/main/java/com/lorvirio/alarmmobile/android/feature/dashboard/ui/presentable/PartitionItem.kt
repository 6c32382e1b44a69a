package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

import com.squareup.moshi.JsonClass

/**
 * A partition of the security system that sensors are associated with.
 */
@JsonClass(generateAdapter = true)
class PartitionItem
