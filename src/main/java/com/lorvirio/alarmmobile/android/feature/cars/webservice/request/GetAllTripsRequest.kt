package com.lorvirio.alarmmobile.android.feature.cars.webservice.request

import com.lorvirio.alarmmobile.android.feature.cars.webservice.parser.TripItemParser
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetAllTripsResponse
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.feature.cars.webservice.parser.ListResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Token request for the "GetAllTrips" action: the trips of the customer's car [carId]. The XML reply "gatr" holds the trips in "tl", one "t" each (see
 * TripItemParser).
 */
class GetAllTripsRequest(
    customerId: Int,
    private val carId: Int,
) : BaseTokenRequest<GetAllTripsResponse>(customerId) {

    init {
        setIntPostData("CarId", carId)
    }

    override fun getAction(): String = "GetAllTrips"

    override fun doParseXml(parser: XmlPullParser): GetAllTripsResponse =
        ListResponseParser("gatr", "tl", GetAllTripsResponse().also { it.carId = carId }, { TripItemListParser() }, GetAllTripsResponse::setTripList).parse(parser)

    /** Reads each "t" element of the list as one trip. */
    private class TripItemListParser : ArrayListParser<TripItem>() {
        override fun getListElementName() = "t"

        override fun doParseListElement(parser: XmlPullParser): TripItem = TripItemParser("t").parse(parser)
    }
}
