/*
 * Fetches every fence of one customer through the customer's token request and turns the reply
 * into a GetAllFencesForCustomerResponse. The shared BaseResponseParser reads the reply element,
 * and parseInnerNode takes each inner node it meets. An "fs" node goes to an ArrayListParser that
 * makes one GeoFenceItem per "f" element, and any other node goes back to the shared handling.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/** The customer's places (geofences): `<gafcr><fs><f id nm lat lon r ih/>…</fs></gafcr>`. */
class GetAllFencesForCustomerRequest(customerId: Int) : BaseTokenRequest<GetAllFencesForCustomerResponse>(customerId) {

    override fun doParseXml(parser: XmlPullParser): GetAllFencesForCustomerResponse =
        object : BaseResponseParser<GetAllFencesForCustomerResponse>() {
            override fun doParse(parser: XmlPullParser) = GetAllFencesForCustomerResponse().also { parseResponse("gafcr", it, parser) }

            override fun parseInnerNode(innerNodeName: String, responseObject: GetAllFencesForCustomerResponse, parser: XmlPullParser) {
                if (innerNodeName == "fs") {
                    responseObject.geoFencesList = object : ArrayListParser<GeoFenceItem>() {
                        override fun getListElementName() = "f"

                        // Missing attributes fall back to defaults instead of failing: no "nm"
                        // gives an empty name, no "r", "lat" or "lon" gives 0.0, no "ih" gives
                        // false and no "id" gives -1. The same mapping is in GetAllFencesRequest,
                        // so a change to the attributes needs both.
                        override fun doParseListElement(parser: XmlPullParser) = GeoFenceItem(
                            fenceName = getString(parser, "nm", ""),
                            insideRadiusMeters = getDouble(parser, "r", 0.0),
                            isHome = getBoolean(parser, "ih", false),
                            fenceId = getLong(parser, "id", -1L),
                            centerLatitude = getDouble(parser, "lat", 0.0),
                            centerLongitude = getDouble(parser, "lon", 0.0),
                        )
                    }.parse(parser)
                } else {
                    super.parseInnerNode(innerNodeName, responseObject, parser)
                }
            }
        }.parse(parser)

    override fun getAction(): String = "GetAllFencesForCustomer"
}
