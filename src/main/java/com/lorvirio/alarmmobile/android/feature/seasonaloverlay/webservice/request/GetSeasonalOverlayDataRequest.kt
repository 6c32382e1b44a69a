package com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.request

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import org.xmlpull.v1.XmlPullParser

/**
 * Asks for the seasonal overlay drawn over a camera's stream, for the light the overlay follows.
 */
class GetSeasonalOverlayDataRequest(customerId: Int, currentLightId: Int) : BaseTokenRequest<BaseMwsResponse>(customerId) {

    init {
        setIntPostData("CurrentLightId", currentLightId)
    }

    override fun getAction(): String = "GetSeasonalOverlayData"

    override fun doParseXml(parser: XmlPullParser): BaseMwsResponse = BaseMwsResponse()
}
