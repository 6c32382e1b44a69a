package com.lorvirio.alarmmobile.android.feature.places.client

/**
 * The values of one fence to add (fenceId -1) or edit: its name, centre and inside radius in meters.
 */
data class AddEditFenceParams(
    val customerId: Int,
    val fenceId: Long,
    val fenceName: String,
    val centerLatitude: Double,
    val centerLongitude: Double,
    val insideRadius: Int,
)
