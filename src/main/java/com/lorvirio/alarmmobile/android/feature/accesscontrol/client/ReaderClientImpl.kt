/*
 * Implements ReaderClient on top of AlarmClientImpl. The non-suspend methods log an access control
 * analytics event, build a request, and queue it with a listener that handles the reply. The
 * suspend methods build their requests through ReaderRequestBuilder and wait on
 * coroutinesSyncResponseHandler for the typed response, without logging anything.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.client

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener.BuzzOpenRequestListener
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener.OpenCloseReaderRequestListener
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.BuzzOpenReaderRequest
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.ReadersListRequest
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.BuzzOpenReaderResponse
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.webservice.request.OpenCloseReaderRequest
import com.lorvirio.alarmmobile.android.webservice.response.OpenCloseReaderResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * requestBuilder is a constructor parameter with a default, so a different builder can be passed
 * in; only the suspend methods use it.
 */
class ReaderClientImpl @JvmOverloads constructor(application: AlarmApplication,
                       requestProcessor: IRequestProcessor,
                       listener: AlarmClient.AlarmClientListener,
                       viewMetricLocation: String? = null,
                       private val requestBuilder: ReaderRequestBuilder = ReaderRequestBuilder()) :
        AlarmClientImpl(application, requestProcessor, listener), ReaderClient {

    /**
     * Runs after the AlarmClientImpl constructor and copies viewMetricLocation into the inherited
     * field that both analytics calls read; it stays null unless the caller supplies a value.
     */
    init {
        mViewMetricLocation = viewMetricLocation
    }

    override fun buzzOpen(customerId: Int,
                          deviceId: Int) {
        val request = BuzzOpenReaderRequest(customerId, deviceId)
        // Logs with a fixed true flag and the constant 3, whereas sendOpenClose passes false
        // together with its own openCloseType.
        ADCAnalyticsUtilsActions.logAccessControlEvent(true, 3, mViewMetricLocation)
        queueBaseModelRequest(request, BuzzOpenRequestListener(request, mAppNetworkInterface, deviceId, "Dashboard"))
    }

    override fun sendOpenClose(customerId: Int,
                               deviceId: Int,
                               openCloseType: Int) {
        // Wraps deviceId in a one-element list because the request takes a list of readers; the
        // result matches what ReaderRequestBuilder.buildOpenCloseReaderRequest returns for the
        // same arguments.
        val readers = ArrayList<Int>()
        readers.add(deviceId)
        val openCloseReaderRequest = OpenCloseReaderRequest(customerId, readers, openCloseType, true)
        ADCAnalyticsUtilsActions.logAccessControlEvent(false, openCloseType, mViewMetricLocation)
        queueBaseModelRequest(openCloseReaderRequest,
                OpenCloseReaderRequestListener(openCloseReaderRequest, mAppNetworkInterface, openCloseType, "Dashboard"))
    }

    override suspend fun doOpenClose(customerId: Int,
                                     deviceId: Int,
                                     openCloseType: Int): OpenCloseReaderResponse {
        val request = requestBuilder.buildOpenCloseReaderRequest(customerId, deviceId, openCloseType)
        return coroutinesSyncResponseHandler.getResponse(request)
    }

    override suspend fun doBuzzOpen(customerId: Int,
                                    deviceId: Int): BuzzOpenReaderResponse {
        val request = requestBuilder.buildBuzzOpenReaderRequest(customerId, deviceId)
        return coroutinesSyncResponseHandler.getResponse(request)
    }

    /**
     * Compares by fully qualified class name, so only the ReadersListRequest tag gives true; a
     * null tag or any other request class gives false.
     */
    override fun isUpdateRelevant(requestTag: String?): Boolean {
        return ReadersListRequest::class.java.canonicalName == requestTag
    }
}
