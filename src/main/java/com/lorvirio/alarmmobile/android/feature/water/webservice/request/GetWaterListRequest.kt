/*
 * Asks for the GetWaterList action on behalf of a customer and parses the XML reply with
 * GetWaterListResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.request

import com.lorvirio.alarmmobile.android.feature.water.webservice.parser.GetWaterListResponseParser
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Asks for the system's water sensors and water meter valves.
 */
class GetWaterListRequest(customerId: Int) : BaseTokenRequest<GetWaterListResponse>(customerId) {

    override fun getAction(): String = "GetWaterList"

    /**
     * A new parser is created for each reply, so no parsing state is shared between requests.
     */
    override fun doParseXml(parser: XmlPullParser): GetWaterListResponse = GetWaterListResponseParser().parse(parser)
}
