package com.lorvirio.alarmmobile.android.feature.cars.webservice.request

import com.lorvirio.alarmmobile.android.feature.cars.webservice.parser.CarLocationItemListParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.feature.cars.webservice.parser.ListResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Token request for the "GetTripRoute" action: the route of trip "TripId". The XML reply "gtrr"
 * holds the route's positions in "rl", one "p" each.
 */
class GetTripRouteRequest(
    customerId: Int,
    tripId: Long,
) : BaseTokenRequest<GetTripRouteResponse>(customerId) {

    init {
        setPostData("TripId", tripId.toString())
    }

    override fun getAction(): String = "GetTripRoute"

    override fun doParseXml(parser: XmlPullParser): GetTripRouteResponse =
        ListResponseParser("gtrr", "rl", GetTripRouteResponse(), ::CarLocationItemListParser, GetTripRouteResponse::setCarLocationList)
            .parse(parser)
}
