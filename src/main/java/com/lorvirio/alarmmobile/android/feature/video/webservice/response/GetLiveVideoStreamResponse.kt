package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The reply to GetLiveVideoStream: the endpoint of the camera's live stream, the camera's MAC
 * address, the speaker volume to start two-way audio with and the stream (id, resolution) to ask
 * the camera for.
 */
class GetLiveVideoStreamResponse : BaseMwsResponse() {
    var videoStreamEndpoint: VideoStreamEndpoint? = null
    var macAddress: String? = null
    var defaultUpstreamAudioVolume: Float = 0f
    var streamId: Int = 1
    var resolution: String = ""

    fun hasError(): Boolean = !isSuccess
}
