/*
 * Contract for starting, refreshing and stopping a doorbell stream and for reacting to surface and
 * call lifecycle events; DummyDoorbellStreamManagerImpl implements every method as a no-op.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import com.lorvirio.alarmmobile.android.feature.video.live.model.ICameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import java.util.AbstractMap

interface DoorbellStreamManager {

    /**
     * Both streamSource and the camera-to-response entry may be null, and the response inside the
     * entry may also be null.
     */
    fun attemptStream(streamSource: StreamSource?,
                      cameraToVideoStreamerResponse: AbstractMap.SimpleEntry<ICameraMemberModel, GetLiveVideoStreamResponse?>?,
                      shouldResetStreamOnFailure: Boolean)

    fun refreshStream()

    fun onStop()

    fun surfaceDestroyed()

    fun surfaceCreated()

    fun onStreamStop()

    fun onEndCall()
}
