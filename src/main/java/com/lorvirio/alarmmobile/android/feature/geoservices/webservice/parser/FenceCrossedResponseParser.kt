package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.FenceCrossedResponse
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse
import org.xmlpull.v1.XmlPullParser

/** Reads the FenceCrossed reply element, which carries nothing the app reads. */
class FenceCrossedResponseParser : BaseParser<BaseGeoFenceResponse>() {

    override fun doParse(parser: XmlPullParser): BaseGeoFenceResponse = FenceCrossedResponse()
}
