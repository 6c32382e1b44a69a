/*
 * Builds the EnhanceCamera command for a customer's camera, posts the direction and the vector,
 * and parses the XML command reply.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.request

import com.lorvirio.alarmmobile.android.util.FloatTriplet
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseCommandResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import org.xmlpull.v1.XmlPullParser

/**
 * Zooms the camera's stream in on a point (enhance), given as a direction and a vector.
 */
class EnhanceCameraRequest(customerId: Int, primaryDirection: Int, vector: FloatTriplet) : BaseTokenRequest<BaseMwsResponse>(customerId) {

    init {
        setIntPostData("PrimaryDirection", primaryDirection)
        // Joined with commas and no spaces, so FloatTriplet(0.5f, 0.25f, 1.0f) posts
        // "0.5,0.25,1.0".
        setPostData("Vector", "${vector.first},${vector.second},${vector.third}")
    }

    override fun getAction(): String = "EnhanceCamera"

    /**
     * The reply is read with the shared command parser, which gives a plain success-or-error
     * response.
     */
    override fun doParseXml(parser: XmlPullParser): BaseMwsResponse = BaseCommandResponseParser().parse(parser)
}
