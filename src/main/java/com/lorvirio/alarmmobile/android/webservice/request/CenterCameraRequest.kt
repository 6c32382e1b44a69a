package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseCommandResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import org.xmlpull.v1.XmlPullParser

/**
 * Turns a camera so the point at the given percentages of its picture's width and height becomes its centre.
 */
class CenterCameraRequest(customerId: Int, macAddress: String, xCoordinatePercentage: Int, yCoordinatePercentage: Int) : BaseTokenRequest<BaseCommandResponse>(customerId) {

    init {
        setPostData("MacAddress", macAddress)
        setIntPostData("XCoordinatePercentage", xCoordinatePercentage)
        setIntPostData("YCoordinatePercentage", yCoordinatePercentage)
    }

    override fun getAction(): String = "CenterCamera"

    override fun doParseXml(parser: XmlPullParser): BaseCommandResponse = BaseCommandResponseParser().parse(parser)
}
