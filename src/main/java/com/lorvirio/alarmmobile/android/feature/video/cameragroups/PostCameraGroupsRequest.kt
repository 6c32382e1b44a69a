/*
 * Saves one camera group through the "PostCameraGroups" action and reads back the groups. The init
 * block adds three form fields: the group's id, its name, and its camera ids joined by commas, in
 * list order. For example, cameras 12 then 7 are sent as "12,7". The reply parser hands the "cgl"
 * node to CameraGroupItemListParser and passes every other node to the base parser. The response
 * therefore ends up holding whatever groups the server returns.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Saves a camera group (a new one has id 0): its name and its cameras in order. The reply holds
 * the system's camera groups as they now stand ("cgl").
 */
class PostCameraGroupsRequest(customerId: Int, cameraGroup: CameraGroupItem) : BaseTokenRequest<PostCameraGroupsResponse>(customerId) {
    init {
        setPostData("CameraGroupId", cameraGroup.id.toString())
        setPostData("CameraGroupName", cameraGroup.name)
        setPostData("CameraIds", cameraGroup.cameraIds.joinToString(","))
    }

    override fun getAction(): String = "PostCameraGroups"

    override fun doParseXml(parser: XmlPullParser): PostCameraGroupsResponse =
        object : BaseResponseParser<PostCameraGroupsResponse>() {
            override fun doParse(parser: XmlPullParser): PostCameraGroupsResponse =
                PostCameraGroupsResponse().also { parseResponse(parser.name, it, parser) }

            override fun parseInnerNode(innerNodeName: String, response: PostCameraGroupsResponse, parser: XmlPullParser) {
                when (innerNodeName) {
                    "cgl" -> response.cameraGroups = CameraGroupItemListParser().parse(parser)
                    else -> super.parseInnerNode(innerNodeName, response, parser)
                }
            }
        }.parse(parser)
}
