/*
 * Sends signal strength history requests for a video device through the shared device client base,
 * using the customer currently selected on the network interface. It also adds that request to the
 * set whose updates the base client treats as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.client

import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCache
import com.lorvirio.alarmmobile.android.feature.video.settings.client.VideoSettingsDeviceClientImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice.GetSignalStrengthHistoryRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

class VideoSettingsSignalStrengthClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    cache: VideoSettingsCache,
) : VideoSettingsDeviceClientImpl(application, requestProcessor, listener, cache), VideoSettingsSignalStrengthClient {

    override fun getSignalStrengthHistory(deviceId: Int) {
        // The reply is not returned here; it arrives later through the base client's request
        // handling.
        queueBaseModelRequest(GetSignalStrengthHistoryRequest(mAppNetworkInterface.selectedCustomerId, deviceId))
    }

    /**
     * Matches on the canonical class name of the request; any other name is decided by the base
     * class.
     */
    override fun isUpdateRelevant(requestClassName: String): Boolean =
        requestClassName == GetSignalStrengthHistoryRequest::class.java.canonicalName || super.isUpdateRelevant(requestClassName)
}
