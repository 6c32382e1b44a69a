/*
 * Builds the request objects for the suspend paths of ReaderClientImpl. It wraps a single device
 * id into the reader list that OpenCloseReaderRequest expects and always passes true as that
 * request's last argument.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.client

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.BuzzOpenReaderRequest
import com.lorvirio.alarmmobile.android.webservice.request.OpenCloseReaderRequest

class ReaderRequestBuilder {

    fun buildOpenCloseReaderRequest(customerId: Int,
                                    deviceId: Int,
                                    openCloseType: Int): OpenCloseReaderRequest {
        val device = ArrayList<Int>()
        device.add(deviceId)
        return OpenCloseReaderRequest(customerId, device, openCloseType, true)
    }

    fun buildBuzzOpenReaderRequest(customerId: Int,
                                   deviceId: Int): BuzzOpenReaderRequest {
        return BuzzOpenReaderRequest(customerId, deviceId)
    }

}
