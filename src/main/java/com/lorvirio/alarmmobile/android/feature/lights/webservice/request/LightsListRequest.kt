/*
 * Token request for the system's lights ("GetLightsList"). doParseXml runs an inline
 * BaseResponseParser whose inner-node hook sends the "ll" node to LightItemListParser and every
 * other node to the base parser.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.request

import com.lorvirio.alarmmobile.android.feature.lights.webservice.parser.LightItemListParser
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Asks for the system's lights; the reply lists them as the dashboard does (`ll`).
 */
class LightsListRequest(customerId: Int) : BaseTokenRequest<GetLightsListResponse>(customerId) {

    override fun getAction(): String = "GetLightsList"

    override fun doParseXml(parser: XmlPullParser): GetLightsListResponse {
        var lights: List<LightItem> = emptyList()
        val status = object : BaseResponseParser<GetLightsListResponse>() {
            override fun doParse(parser: XmlPullParser): GetLightsListResponse =
                GetLightsListResponse().also { parseResponse(parser.name, it, parser) }

            override fun parseInnerNode(innerNodeName: String, response: GetLightsListResponse, parser: XmlPullParser) {
                // The lights are kept in the captured local rather than on the parsed response,
                // since GetLightsListResponse takes its lists only through its constructor.
                if (innerNodeName == "ll") lights = LightItemListParser().parse(parser) else super.parseInnerNode(innerNodeName, response, parser)
            }
        }.parse(parser)
        // A fresh response is built from the captured lights, so its groups list stays empty. The
        // token status read by the base parse is copied over.
        return GetLightsListResponse(lights).also { it.tokenStatus = status.tokenStatus }
    }
}
