/*
 * Settings for one doorbell stream; only liveVideoDeviceEnum can change, and the private dashboard
 * flag still takes part in equals, hashCode, toString and copy.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum

data class DoorbellStreamProperties(
    private val dashboardRequestWasMade: Boolean,
    val deviceId: Int,
    var liveVideoDeviceEnum: LiveVideoDeviceEnum,
    val isDownstreamAudioMutedOnStart: Boolean
)
