/*
 * Pauses or resumes this phone's tracking with one request class. The pause flag picks the action
 * name and is copied into the response, so whoever reads the reply knows which was asked without
 * the server saying so.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.PauseTrackingResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/** Pauses ([pause]) or resumes the tracking of this phone: PauseTracking or UnpauseTracking. */
class PauseTrackingRequest(customerId: Int, private val pause: Boolean) : BaseTokenRequest<PauseTrackingResponse>(customerId) {

    override fun doParseXml(parser: XmlPullParser): PauseTrackingResponse =
        object : BaseResponseParser<PauseTrackingResponse>() {
            override fun doParse(parser: XmlPullParser) = PauseTrackingResponse(pause).also { parseResponse("ptr", it, parser) }
        }.parse(parser)

    /**
     * true sends "PauseTracking" and false sends "UnpauseTracking", and neither adds any post
     * data.
     */
    override fun getAction(): String = if (pause) "PauseTracking" else "UnpauseTracking"
}
