/*
 * Builds a token request for the ButterflyMX readers of the system selected when the request is
 * made. The constructor posts the camera id and the capability flag, getAction names the service
 * call, and the XML reply goes to a parser of its own.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.parser.GetButterflyMXReadersListResponseParser
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Asks for the readers of the selected system's ButterflyMX intercom (camera [cameraId]).
 */
class GetButterflyMXReadersListRequest(cameraId: Int, isTdSCapable: Boolean) :
    BaseTokenRequest<GetButterflyMXReadersListResponse>(MultiSystemAccessManager().selectedCustomerId) {

    /**
     * Post data is set at construction, so it is in place before the request is sent.
     */
    init {
        setIntPostData("CameraId", cameraId)
        // The flag travels as the text "true" or "false".
        setPostData("IsTdSCapable", isTdSCapable.toString())
    }

    override fun getAction(): String = "GetButterflyMXReadersList"

    override fun doParseXml(parser: XmlPullParser): GetButterflyMXReadersListResponse =
        GetButterflyMXReadersListResponseParser().parse(parser)
}
