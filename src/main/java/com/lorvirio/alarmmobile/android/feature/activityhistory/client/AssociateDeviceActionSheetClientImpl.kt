/*
 * Queues a base-model request instead of suspending, so the reply arrives as a model update.
 * isUpdateRelevant accepts that update only for this request's class. The selected camera id
 * travels in the request's bundle.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.client

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.AssociateDeviceWithVideoDeviceRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class AssociateDeviceActionSheetClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
) : AlarmClientImpl(application, requestProcessor, listener), AssociateDeviceActionSheetClient {

    /**
     * The comparison uses the request class's canonical name, and updates of any other class are
     * ignored.
     */
    override fun isUpdateRelevant(updateClass: String): Boolean = updateClass == AssociateDeviceWithVideoDeviceRequest::class.java.canonicalName

    override fun doAssociateDeviceWithVideoDeviceRequest(customerId: Int, intrusionDeviceId: Int, selectedCameraId: Int) {
        // The camera id is stored under the key "SELECTED_CAMERA_IDENTIFIER" so the reply's
        // handler can read which camera was chosen.
        queueBaseModelRequest(
            AssociateDeviceWithVideoDeviceRequest(customerId, intrusionDeviceId, selectedCameraId),
            Bundle().apply { putInt("SELECTED_CAMERA_IDENTIFIER", selectedCameraId) },
        )
    }
}
