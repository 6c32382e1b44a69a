/*
 * Extends the shared alarm client so that it can send mobile credential authentication requests.
 * The request method reads the culture, device flavor and device id from the application. It packs
 * them with the data format type into a MobileDeviceInfo, attaches a listener bound to the
 * presenter and queues the request. isUpdateRelevant lets the base client recognise updates that
 * belong to that request class.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.client

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.MobileCredentialsPresenter
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.util.MobileDeviceInfo
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.request.MobileCredentialAuthenticationRequest
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.request.MobileCredentialAuthenticationRequestListener
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

/**
 * This class is a client extension used to store specific functionality for MobileCredentials
 */
class MobileCredentialsClientImpl(
        private val application: AlarmApplication,
        requestProcessor: IRequestProcessor,
        clientListener: AlarmClient.AlarmClientListener,
        private val presenter: MobileCredentialsPresenter
) : AlarmClientImpl(application, requestProcessor, clientListener), MobileCredentialsClient {

    override fun doMobileCredentialAuthenticationRequest(
            requestToken: String,
            mobileMessageId: Long?,
            mobileCredentialFacilityCode: String?,
            mobileCredentialUFormCardNumber: Int,
            mobileCredentialDataFormatType: Int,
            haiku: String) {
        val culture: String = StringUtils.buildCultureString(application.context)
        val deviceType = VersionUtils.getDeviceFlavorEnum(application.context)
        val mobileDeviceUid: String = VersionUtils.getDeviceUid(application)

        // The data format type travels inside the device info rather than as a field of the
        // request itself.
        val deviceInfo = MobileDeviceInfo(mobileCredentialDataFormatType, culture, deviceType, mobileDeviceUid)

        val request = MobileCredentialAuthenticationRequest(requestToken, mobileMessageId, mobileCredentialFacilityCode,
                mobileCredentialUFormCardNumber, deviceInfo, haiku).apply {
            // Results reach the presenter given at construction through this listener.
            setListener(MobileCredentialAuthenticationRequestListener(presenter))
        }
        // A new RequestProcessor is created here; the requestProcessor passed to the constructor
        // goes only to the base class.
        RequestProcessor().queueRequest(request)
    }

    /**
     * Matches by canonical class name, so only updates from MobileCredentialAuthenticationRequest
     * count, and a null name never matches.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return MobileCredentialAuthenticationRequest::class.java.canonicalName == className
    }
}
