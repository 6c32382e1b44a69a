package com.lorvirio.alarmmobile.android.feature.intercom.client

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.BuzzOpenButterflyMXReaderRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetButterflyMXReadersListRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.request.CreateDefaultNotificationRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * The intercom card's and screens' requests: the ButterflyMX readers, buzzing one open and the
 * intercom call notification. They concern the system's intercom, the first intercom camera of the
 * dashboard; without one nothing is sent.
 */
class IntercomClientImpl(
    private val alarmApplication: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(alarmApplication, requestProcessor, listener) {

    private val intercomCameraId: Int?
        get() = alarmApplication.getCachedResponse(GetIntercomCameraListResponse::class.java)
            ?.intercomCameraList?.firstOrNull()?.deviceId

    override fun isUpdateRelevant(requestClassName: String?): Boolean =
        requestClassName == GetButterflyMXReadersListRequest::class.java.canonicalName ||
            requestClassName == BuzzOpenButterflyMXReaderRequest::class.java.canonicalName ||
            requestClassName == CreateDefaultNotificationRequest::class.java.canonicalName

    /**
     * Asks for the intercom's readers; [forceRefresh] is the user's pull to refresh, which asks
     * the same way.
     */
    fun doGetButterflyMXReaderListRequest(forceRefresh: Boolean) {
        val cameraId = intercomCameraId ?: return
        queueBaseModelRequest(GetButterflyMXReadersListRequest(cameraId, false))
    }

    fun doBuzzOpenBMXReaderRequest(readerId: Int) {
        val cameraId = intercomCameraId ?: return
        queueBaseModelRequest(BuzzOpenButterflyMXReaderRequest(cameraId, readerId))
    }

    /** Asks that intercom calls notify this user (the default intercom call notification). */
    fun doCreateDefaultNotificationRequest() {
        val cameraId = intercomCameraId ?: return
        queueBaseModelRequest(CreateDefaultNotificationRequest(cameraId, -1, CustomerNotificationTypeEnum.INTERCOM_CALL.toInt()))
    }
}
