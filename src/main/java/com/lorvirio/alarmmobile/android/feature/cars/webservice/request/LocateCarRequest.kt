/*
 * Builds a token-authenticated "LocateCar" request that sends the car id as post data, and turns
 * the XML reply into a LocateCarResponse through an inline parser.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.request

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.LocateCarResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Token request for the "LocateCar" action: asks car "CarId" for its current position. The XML
 * reply is "lcr".
 */
class LocateCarRequest(
    customerId: Int,
    carId: Int,
) : BaseTokenRequest<LocateCarResponse>(customerId) {

    init {
        // The car id goes out as an int post field named CarId, while the customer id is handed to
        // the base request.
        setIntPostData("CarId", carId)
    }

    override fun getAction(): String = "LocateCar"

    /**
     * An anonymous BaseResponseParser reads the reply: its doParse creates a fresh
     * LocateCarResponse and fills it from the "lcr" element through parseResponse. The response
     * class declares no fields of its own.
     */
    override fun doParseXml(parser: XmlPullParser): LocateCarResponse = object : BaseResponseParser<LocateCarResponse>() {
        override fun doParse(parser: XmlPullParser): LocateCarResponse =
            LocateCarResponse().also { parseResponse("lcr", it, parser) }
    }.parse(parser)
}
