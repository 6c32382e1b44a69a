/*
 * A DoorbellStreamManager whose every method ignores its arguments and returns, so callers can
 * invoke the interface without a null check and nothing streams.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import com.lorvirio.alarmmobile.android.feature.video.live.model.ICameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import java.util.AbstractMap

class DummyDoorbellStreamManagerImpl: DoorbellStreamManager {
    /**
     * Null source or entry is accepted with no effect, and shouldResetStreamOnFailure changes
     * nothing because no stream is ever attempted.
     */
    override fun attemptStream(streamSource: StreamSource?,
                               cameraToVideoStreamerResponse: AbstractMap.SimpleEntry<ICameraMemberModel,
                               GetLiveVideoStreamResponse?>?,
                               shouldResetStreamOnFailure: Boolean) {
        // Do nothing
    }

    override fun surfaceDestroyed() {
        // Do nothing
    }

    override fun surfaceCreated() {
        // Do nothing
    }

    override fun refreshStream() {
        // Do nothing
    }

    override fun onStreamStop() {
        // Do nothing
    }

    override fun onStop() {
        // Do nothing
    }

    override fun onEndCall() {
        // Do nothing
    }
}
