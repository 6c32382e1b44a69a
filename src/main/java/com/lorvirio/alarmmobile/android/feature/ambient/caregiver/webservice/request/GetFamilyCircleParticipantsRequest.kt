/*
 * Fetches the family circle with only the customer token. The reply parser fills a
 * GetFamilyCircleParticipantsResponse from the gfcpr element, hands the crs node to the care
 * receiver list parser, and leaves every other inner node to the base handling.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.parser.AmbientCareReceiverItemListParser
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/** The people of the customer's family circle: `<gfcpr><crs><cr id="…" ic="…" nn="…"/></crs></gfcpr>`. */
class GetFamilyCircleParticipantsRequest(customerId: Int) : BaseTokenRequest<GetFamilyCircleParticipantsResponse>(customerId) {

    override fun doParseXml(parser: XmlPullParser): GetFamilyCircleParticipantsResponse =
        object : BaseResponseParser<GetFamilyCircleParticipantsResponse>() {
            override fun doParse(parser: XmlPullParser) = GetFamilyCircleParticipantsResponse().also { parseResponse("gfcpr", it, parser) }

            // Only crs replaces ambientCareReceiverItems. A reply with no crs node leaves the
            // field as the new response had it.
            override fun parseInnerNode(innerNodeName: String, responseObject: GetFamilyCircleParticipantsResponse, parser: XmlPullParser) {
                if (innerNodeName == "crs") {
                    responseObject.ambientCareReceiverItems = AmbientCareReceiverItemListParser().parse(parser)
                } else {
                    super.parseInnerNode(innerNodeName, responseObject, parser)
                }
            }
        }.parse(parser)

    /**
     * Names the service operation this request calls.
     */
    override fun getAction(): String = "GetFamilyCircleParticipants"
}
