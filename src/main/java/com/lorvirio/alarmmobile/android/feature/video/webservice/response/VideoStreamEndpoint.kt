package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum

/**
 * Where a live stream is to be had: its protocol and, for WebRTC, the signaling server's endpoint.
 */
data class VideoStreamEndpoint(
    val streamType: StreamProtocolEnum,
    val webRTCProperties: WebRTCStreamEndpoint? = null
)
