package com.lorvirio.alarmmobile.android.feature.video.stats.manager

import com.lorvirio.alarmmobile.android.feature.video.stats.model.StreamData
import com.lorvirio.alarmmobile.android.feature.video.stats.webservice.MobileStreamLogUploadRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener

/**
 * Uploads the stream logs of [application]'s streams to the video stream stats micro API, one
 * request per finished stream.
 */
class MobileStreamLogUploadManagerImpl(private val application: AlarmApplication) : MobileStreamLogUploadManager {

    override fun uploadStreamLog(streamData: StreamData) {
        val request = MobileStreamLogUploadRequest(streamData)
        request.listener = BaseMicroApiRequestListener(request, application)
        RequestProcessor().queueRequest(request)
    }
}
