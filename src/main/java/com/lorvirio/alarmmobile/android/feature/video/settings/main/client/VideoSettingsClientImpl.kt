/*
 * Sends the camera list request for the selected customer through the inherited request queue. It
 * reports only that request class as relevant to it.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.client

import com.lorvirio.alarmmobile.android.feature.video.settings.main.webservice.GetVideoSettingsCameraListRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class VideoSettingsClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), VideoSettingsClient {

    override fun doGetSimpleCameraListRequest() {
        // The customer id is read from mAppNetworkInterface when the call is made, so a later
        // change of customer applies to later requests.
        queueBaseModelRequest(GetVideoSettingsCameraListRequest(mAppNetworkInterface.selectedCustomerId))
    }

    /**
     * Compares canonical class names, so only GetVideoSettingsCameraListRequest itself matches.
     */
    override fun isUpdateRelevant(requestClassName: String): Boolean =
        requestClassName == GetVideoSettingsCameraListRequest::class.java.canonicalName
}
