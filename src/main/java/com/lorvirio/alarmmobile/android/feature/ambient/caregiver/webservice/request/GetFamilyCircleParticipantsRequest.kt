package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/** The people of the customer's family circle: `<gfcpr><crs><cr id="…" ic="…"/></crs></gfcpr>`. */
class GetFamilyCircleParticipantsRequest(customerId: Int) : BaseTokenRequest<GetFamilyCircleParticipantsResponse>(customerId) {

    override fun doParseXml(parser: XmlPullParser): GetFamilyCircleParticipantsResponse =
        object : BaseResponseParser<GetFamilyCircleParticipantsResponse>() {
            override fun doParse(parser: XmlPullParser) = GetFamilyCircleParticipantsResponse().also { parseResponse("gfcpr", it, parser) }

            override fun parseInnerNode(innerNodeName: String, responseObject: GetFamilyCircleParticipantsResponse, parser: XmlPullParser) {
                if (innerNodeName == "crs") {
                    responseObject.ambientCareReceiverItems = object : ArrayListParser<AmbientCareReceiverItem>() {
                        override fun getListElementName() = "cr"

                        override fun doParseListElement(parser: XmlPullParser) =
                            AmbientCareReceiverItem(getInteger(parser, "id", 0), getBoolean(parser, "ic", false))
                    }.parse(parser)
                } else {
                    super.parseInnerNode(innerNodeName, responseObject, parser)
                }
            }
        }.parse(parser)

    override fun getAction(): String = "GetFamilyCircleParticipants"
}
