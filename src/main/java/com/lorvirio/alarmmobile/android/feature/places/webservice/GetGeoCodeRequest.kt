/*
 * Posts an address under action "GetGeoCode" and reads the XML reply with an inline parser. The
 * "ggcr" element fills a GetGeoCodeResponse, and its "gc" attribute becomes geoCode.
 */
package com.lorvirio.alarmmobile.android.feature.places.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Looks up the coordinates of an address; the reply's "gc" attribute holds "latitude;longitude".
 */
class GetGeoCodeRequest(customerId: Int, address: String) : BaseTokenRequest<GetGeoCodeResponse>(customerId) {

    init {
        setPostData("Address", address)
    }

    override fun doParseXml(parser: XmlPullParser): GetGeoCodeResponse =
        object : BaseResponseParser<GetGeoCodeResponse>() {
            override fun doParse(parser: XmlPullParser) = GetGeoCodeResponse().also { parseResponse("ggcr", it, parser) }

            override fun parseAttributes(responseObject: GetGeoCodeResponse, parser: XmlPullParser) {
                // super runs first, so the base reply attributes are read before geoCode.
                super.parseAttributes(responseObject, parser)
                // A missing "gc" attribute gives "", the same empty value the response starts
                // with.
                responseObject.geoCode = getString(parser, "gc", "")
            }
        }.parse(parser)

    override fun getAction(): String = "GetGeoCode"
}
