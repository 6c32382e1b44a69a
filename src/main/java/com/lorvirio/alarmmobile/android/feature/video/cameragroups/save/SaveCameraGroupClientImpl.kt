/*
 * Sends a camera group save through the shared request queue. isUpdateRelevant answers true only
 * for PostCameraGroupsRequest's class name, so that is the only request it treats as its own.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsRequest
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class SaveCameraGroupClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), SaveCameraGroupClient {

    override fun saveCameraGroup(cameraGroup: CameraGroupItem) {
        // The customer id is read at call time, so the save goes to whichever system is selected
        // then.
        queueBaseModelRequest(PostCameraGroupsRequest(mAppNetworkInterface.selectedCustomerId, cameraGroup))
    }

    override fun isUpdateRelevant(requestClassName: String): Boolean =
        requestClassName == PostCameraGroupsRequest::class.java.canonicalName
}
