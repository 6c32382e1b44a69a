/*
 * Bundles a video device's trouble state: an optional trouble item, a trouble condition resource
 * and a battery level.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.model

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoDeviceTroubleConditionResource
import com.lorvirio.alarmmobile.model.trouble.businessobject.TroubleItem

/**
 * Equality, hashing and copy cover all three properties, private ones included, though only
 * troubleConditionResource is readable from outside.
 */
data class DeviceTroubleStatus(
    private val highestTroubleItem: TroubleItem?,
    val troubleConditionResource: VideoDeviceTroubleConditionResource,
    private val batteryLevel: Int
) {

}
