/*
 * Posts the BuzzOpenButterflyMXReader action for one reader of one ButterflyMX device, with the
 * customer id taken from the selected customer when the request is built. The reply is read only
 * for the common response attributes.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.BuzzOpenReaderResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Buzzes reader [readerId] of the ButterflyMX intercom [btmxDeviceId] open.
 */
class BuzzOpenButterflyMXReaderRequest(btmxDeviceId: Int, readerId: Int) :
    BaseTokenRequest<BuzzOpenReaderResponse>(MultiSystemAccessManager().selectedCustomerId) {

    init {
        // Both ids go into the post data as integers under DeviceId and ReaderId.
        setIntPostData("DeviceId", btmxDeviceId)
        setIntPostData("ReaderId", readerId)
    }

    override fun getAction(): String = "BuzzOpenButterflyMXReader"

    override fun doParseXml(parser: XmlPullParser): BuzzOpenReaderResponse =
        object : BaseResponseParser<BuzzOpenReaderResponse>() {
            override fun doParse(parser: XmlPullParser): BuzzOpenReaderResponse =
                BuzzOpenReaderResponse().also { parseResponse(parser.name, it, parser) }
        }.parse(parser)
}
