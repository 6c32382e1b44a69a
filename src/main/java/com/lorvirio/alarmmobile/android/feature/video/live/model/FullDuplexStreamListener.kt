package com.lorvirio.alarmmobile.android.feature.video.live.model

import com.lorvirio.alarmmobile.android.feature.video.webservice.request.EndFullDuplexRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

/**
 * Ends a full-duplex call that a handed-off stream carried, once that stream stops: it sends the
 * call's end request.
 */
class FullDuplexStreamListener(
    private val application: AlarmApplication,
    private val endFullDuplexRequest: EndFullDuplexRequest
) {
    fun onFullDuplexStreamEnded() {
        RequestProcessor().queueRequest(endFullDuplexRequest)
    }
}
