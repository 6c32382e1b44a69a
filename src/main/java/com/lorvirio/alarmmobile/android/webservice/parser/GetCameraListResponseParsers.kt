/*
 * Two reply parsers share one camera item parser. Each builds an empty response, passes the
 * expected root name to parseResponse, and fills the response through parseInnerNode for each
 * child element. In both, the "cl" child becomes the camera list. The full list also reads camera
 * groups, and the doorbell list reads a recovery marker.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.cameragroups.CameraGroupItemListParser
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads the "gclr" reply: the cameras in a "cl" child and the camera groups in a "cgl" child.
 */
class GetCameraListResponseParser : BaseResponseParser<GetCameraListResponse>() {

    override fun doParse(parser: XmlPullParser): GetCameraListResponse {
        val response = GetCameraListResponse()
        // The expected root name is "gclr". Child elements come back through parseInnerNode and
        // fill this same response object in place.
        parseResponse("gclr", response, parser)
        return response
    }

    override fun parseInnerNode(innerNodeName: String, response: GetCameraListResponse, parser: XmlPullParser) {
        // A child with no case here goes to the base class's parseInnerNode.
        when (innerNodeName) {
            "cl" -> response.cameraList = CameraListItemListParser().parse(parser)
            "cgl" -> response.cameraGroupItemList = CameraGroupItemListParser().parse(parser)
            else -> super.parseInnerNode(innerNodeName, response, parser)
        }
    }
}

/**
 * Reads the "gdclr" reply: the doorbells in a "cl" child and, when one can be recovered, a "dri"
 * element.
 */
class GetDoorbellCameraListResponseParser : BaseResponseParser<GetDoorbellCameraListResponse>() {

    override fun doParse(parser: XmlPullParser): GetDoorbellCameraListResponse {
        val response = GetDoorbellCameraListResponse()
        // The expected root name here is "gdclr", not "gclr". Apart from that, the flow matches
        // the camera list parser above.
        parseResponse("gdclr", response, parser)
        return response
    }

    override fun parseInnerNode(innerNodeName: String, response: GetDoorbellCameraListResponse, parser: XmlPullParser) {
        // A "dri" child only sets an empty DoorbellRecoveryInfo, and none of its attributes are
        // read, so its presence alone is what the response records.
        when (innerNodeName) {
            "cl" -> response.cameraList = CameraListItemListParser().parse(parser)
            "dri" -> response.doorbellRecoveryInfo = DoorbellRecoveryInfo()
            else -> super.parseInnerNode(innerNodeName, response, parser)
        }
    }
}
