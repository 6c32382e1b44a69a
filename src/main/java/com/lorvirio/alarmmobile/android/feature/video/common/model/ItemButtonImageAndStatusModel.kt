package com.lorvirio.alarmmobile.android.feature.video.common.model

/**
 * The picture and status text of the button of one item type (system, lock, door reader…) beside
 * a doorbell's stream.
 */
data class ItemButtonImageAndStatusModel(
    val itemType: Int,
    val imageResource: Int,
    val statusText: String
)
