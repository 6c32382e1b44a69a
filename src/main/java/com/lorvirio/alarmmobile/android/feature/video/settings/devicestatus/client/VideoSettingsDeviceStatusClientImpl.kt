/*
 * Extends the shared video device client with a status history request. That request is queued
 * with the default listener, so nothing is cached for it.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.client

import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCache
import com.lorvirio.alarmmobile.android.feature.video.settings.client.VideoSettingsDeviceClientImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice.GetDeviceStatusHistoryRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

class VideoSettingsDeviceStatusClientImpl(
    alarmApplication: AlarmApplication,
    requestProcessor: IRequestProcessor,
    clientListener: AlarmClient.AlarmClientListener,
    cache: VideoSettingsCache,
) : VideoSettingsDeviceClientImpl(alarmApplication, requestProcessor, clientListener, cache), VideoSettingsDeviceStatusClient {

    override fun getDeviceStatusHistory(deviceId: Int) {
        queueBaseModelRequest(GetDeviceStatusHistoryRequest(mAppNetworkInterface.selectedCustomerId, deviceId))
    }

    /**
     * Adds the history request to the relevant names and defers every other name to the parent's
     * check, so status, network info and signal strength stay relevant.
     */
    override fun isUpdateRelevant(requestClassName: String): Boolean =
        requestClassName == GetDeviceStatusHistoryRequest::class.java.canonicalName || super.isUpdateRelevant(requestClassName)
}
