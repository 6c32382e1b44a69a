/*
 * Builds a GetDoorbellCameraList call that posts no fields of its own and parses the reply with
 * GetDoorbellCameraListResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.webservice.parser.GetDoorbellCameraListResponseParser
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Asks for the system's doorbell cameras.
 */
class GetDoorbellCameraListRequest(customerId: Int) : BaseTokenRequest<GetDoorbellCameraListResponse>(customerId) {

    override fun getAction(): String = "GetDoorbellCameraList"

    /**
     * Each reply gets a new parser, so no parsing state carries over between calls.
     */
    override fun doParseXml(parser: XmlPullParser): GetDoorbellCameraListResponse =
        GetDoorbellCameraListResponseParser().parse(parser)
}
