package com.lorvirio.alarmmobile.android.feature.video.doorbell

import com.lorvirio.alarmmobile.android.feature.video.doorbell.view.VimdIntercomCallDelegate
import com.lorvirio.alarmmobile.optional.ButterflyMXCallDelegate

/**
 * What a doorbell stream manager reports to and builds its streams with. An intercom call has one
 * of the two call delegates; a doorbell stream has neither.
 */
data class DoorbellStreamDelegates(
    val doorbellStreamManagerDelegate: DoorbellStreamManagerDelegate,
    val streamSourceFactory: StreamSourceFactory,
    val butterflyMXCallDelegate: ButterflyMXCallDelegate? = null,
    val vimdIntercomCallDelegate: VimdIntercomCallDelegate? = null
)
