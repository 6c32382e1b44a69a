/*
 * Declares and implements the two billing requests: each method queues one request through
 * AlarmClientImpl, and isUpdateRelevant answers true only for those two request classes' canonical
 * names.
 */
package com.lorvirio.alarmmobile.android.presenter.billing

import android.os.Bundle
import com.lorvirio.alarmmobile.android.webservice.request.SavePaymentMethodRequest
import com.lorvirio.alarmmobile.android.webservice.request.SetAutoPayRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

/**
 * Saves payment methods and turns auto pay on at the billing server.
 */
interface AddEditPaymentMethodWithSetAutoPayClient : AlarmClient {
    fun savePaymentMethod(customerId: Int, paymentMethod: Bundle, replace: Boolean)

    fun setAutoPay(customerId: Int, paymentMethodType: Int)
}

class AddEditPaymentMethodWithSetAutoPayClientImpl(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener), AddEditPaymentMethodWithSetAutoPayClient {

    /**
     * A copy of the typed bundle goes with the request as extra data, so the result handler can
     * read fields such as the auto pay flag and payment type; later changes to the caller's bundle
     * do not reach the copy.
     */
    override fun savePaymentMethod(customerId: Int, paymentMethod: Bundle, replace: Boolean) =
        queueBaseModelRequest(SavePaymentMethodRequest(customerId, paymentMethod, replace), Bundle(paymentMethod))

    override fun setAutoPay(customerId: Int, paymentMethodType: Int) = queueBaseModelRequest(SetAutoPayRequest(customerId, paymentMethodType))

    /**
     * A null class name matches neither and gives false.
     */
    override fun isUpdateRelevant(className: String?): Boolean =
        className == SavePaymentMethodRequest::class.java.canonicalName || className == SetAutoPayRequest::class.java.canonicalName
}
