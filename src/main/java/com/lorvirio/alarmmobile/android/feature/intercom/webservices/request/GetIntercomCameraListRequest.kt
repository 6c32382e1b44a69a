/*
 * Requests the intercom cameras of a customer and posts the largest picture size the caller can
 * show. A private parser reads the XML reply. It opens the "giclr" root, fills the camera list
 * from a "cl" node and hands every other inner node to the base parser.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.parser.CameraListItemListParser
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * GetIntercomCameraList: the cameras of the system's video intercoms, for a phone that plays at
 * most [lc] x [mc] pixels ("MaxWidth", "MaxHeight"). The "giclr" reply lists them under "cl".
 */
class GetIntercomCameraListRequest(customerId: Int, lc: Int, mc: Int) :
    BaseTokenRequest<GetIntercomCameraListResponse>(customerId) {

    init {
        // lc goes out as MaxWidth and mc as MaxHeight, so (7, 1920, 1080) posts 1920 and 1080 for
        // customer 7.
        setIntPostData("MaxWidth", lc)
        setIntPostData("MaxHeight", mc)
    }

    override fun getAction(): String = "GetIntercomCameraList"

    override fun doParseXml(parser: XmlPullParser): GetIntercomCameraListResponse = Parser().parse(parser)

    private class Parser : BaseResponseParser<GetIntercomCameraListResponse>() {
        override fun doParse(parser: XmlPullParser): GetIntercomCameraListResponse {
            val response = GetIntercomCameraListResponse()
            // The response object is made here and filled in place. The camera list is assigned
            // only in parseInnerNode below, when a "cl" node is met.
            parseResponse("giclr", response, parser)
            return response
        }

        override fun parseInnerNode(innerNodeName: String, response: GetIntercomCameraListResponse, parser: XmlPullParser) {
            when (innerNodeName) {
                "cl" -> response.intercomCameraList = CameraListItemListParser().parse(parser)
                else -> super.parseInnerNode(innerNodeName, response, parser)
            }
        }
    }
}
