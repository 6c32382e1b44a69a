package com.lorvirio.alarmmobile.android.webservice.request

import android.os.Bundle
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import org.xmlpull.v1.XmlPullParser

/**
 * The billing server's answer to saving a payment method or turning auto pay on. "rr" on the root
 * says a payment method of that type exists and must be replaced.
 */
class SavePaymentMethodResponse : BaseMwsResponse() {
    var replaceRequired = false

    override fun shouldCacheResponse(): Boolean = false
}

/**
 * Saves the payment method typed in [paymentMethod] (each field posted under its key), replacing
 * the one of the same type when [replace].
 */
class SavePaymentMethodRequest(customerId: Int, paymentMethod: Bundle, replace: Boolean) :
    BaseTokenRequest<SavePaymentMethodResponse>(customerId) {

    init {
        paymentMethod.keySet().sorted().forEach { setPostData(it, paymentMethod.get(it).toString()) }
        setPostData("Replace", replace.toString())
    }

    override fun getAction(): String = "SavePaymentMethod"

    override fun doParseXml(parser: XmlPullParser): SavePaymentMethodResponse = parseSavePaymentMethodResponse(parser)
}

/**
 * Turns auto pay on with the saved payment method of [paymentMethodType].
 */
class SetAutoPayRequest(customerId: Int, paymentMethodType: Int) : BaseTokenRequest<SavePaymentMethodResponse>(customerId) {

    init {
        setPostData("PaymentMethodType", paymentMethodType.toString())
    }

    override fun getAction(): String = "SetAutoPay"

    override fun doParseXml(parser: XmlPullParser): SavePaymentMethodResponse = parseSavePaymentMethodResponse(parser)
}

private fun parseSavePaymentMethodResponse(parser: XmlPullParser): SavePaymentMethodResponse =
    object : BaseResponseParser<SavePaymentMethodResponse>() {
        override fun doParse(parser: XmlPullParser) = SavePaymentMethodResponse().also {
            it.replaceRequired = getBoolean(parser, "rr", false)
            parseResponse(parser.name, it, parser)
        }
    }.parse(parser)
