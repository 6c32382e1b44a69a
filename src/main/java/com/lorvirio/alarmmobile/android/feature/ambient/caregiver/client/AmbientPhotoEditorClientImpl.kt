/*
 * Implements AmbientPhotoEditorClient on top of AlarmClientImpl. The upload call wraps its four
 * arguments in an AddFamilyCircleProfilePhotoRequest and queues it through the base class.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.AddFamilyCircleProfilePhotoRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class AmbientPhotoEditorClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), AmbientPhotoEditorClient {

    /**
     * Only updates whose class name matches the canonical name of
     * AddFamilyCircleProfilePhotoRequest, the single request queued here, count as relevant to
     * this client.
     */
    override fun isUpdateRelevant(updateClass: String): Boolean =
        updateClass == AddFamilyCircleProfilePhotoRequest::class.java.canonicalName

    override fun doAddFamilyCircleProfilePhotoRequest(customerId: Int, careReceiverId: Int, fileExtension: String, encodedImage: String) =
        queueBaseModelRequest(AddFamilyCircleProfilePhotoRequest(customerId, careReceiverId, fileExtension, encodedImage))
}
