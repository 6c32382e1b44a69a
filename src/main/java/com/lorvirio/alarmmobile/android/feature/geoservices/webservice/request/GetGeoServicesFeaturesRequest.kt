/*
 * Asks which of the account's features use the phone's location and reads them into a
 * GetGeoServicesFeaturesResponse. The shared parser walks the reply, and parseInnerNode turns an
 * "nts" node into the notificationTypes list, with one GeoServicesFeature per "nt" element. Every
 * other node goes to the shared handling.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request

import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoServicesFeaturesResponse
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/** The account's features that use the phone's location: `<nts><nt id="…" n="…"/></nts>`. */
class GetGeoServicesFeaturesRequest(customerId: Int) : BaseTokenRequest<GetGeoServicesFeaturesResponse>(customerId) {

    override fun doParseXml(parser: XmlPullParser): GetGeoServicesFeaturesResponse =
        object : BaseResponseParser<GetGeoServicesFeaturesResponse>() {
            override fun doParse(parser: XmlPullParser) = GetGeoServicesFeaturesResponse().also { parseResponse("ggsfr", it, parser) }

            override fun parseInnerNode(innerNodeName: String, responseObject: GetGeoServicesFeaturesResponse, parser: XmlPullParser) {
                if (innerNodeName == "nts") {
                    responseObject.notificationTypes = object : ArrayListParser<GeoServicesFeature>() {
                        override fun getListElementName() = "nt"

                        // An "nt" element without "id" gives id 0, and one without "n" gives an
                        // empty name, so an element with only id 3 becomes feature 3 named "". An
                        // entry is kept even when both attributes are missing.
                        override fun doParseListElement(parser: XmlPullParser) = GeoServicesFeature(getInteger(parser, "id", 0), getString(parser, "n", ""))
                    }.parse(parser)
                } else {
                    super.parseInnerNode(innerNodeName, responseObject, parser)
                }
            }
        }.parse(parser)

    override fun getAction(): String = "GetGeoServicesFeatures"
}
