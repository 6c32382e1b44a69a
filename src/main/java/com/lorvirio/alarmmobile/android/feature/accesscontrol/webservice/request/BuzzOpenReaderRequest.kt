/*
 * Sends the BuzzOpenReader action for one reader, with its id posted as part of the base class's
 * token request. The reply is read by an inline parser that fills only the fields the base parser
 * handles.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.BuzzOpenReaderResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Buzzes the access control reader [readerId] open.
 */
class BuzzOpenReaderRequest(customerId: Int, readerId: Int) : BaseTokenRequest<BuzzOpenReaderResponse>(customerId) {

    init {
        // Posted at construction, so each request instance carries exactly one reader id.
        setIntPostData("ReaderId", readerId)
    }

    override fun getAction(): String = "BuzzOpenReader"

    override fun doParseXml(parser: XmlPullParser): BuzzOpenReaderResponse =
        object : BaseResponseParser<BuzzOpenReaderResponse>() {
            // Uses the current element's own name as the root, so the root element name of the
            // reply is not fixed here.
            override fun doParse(parser: XmlPullParser): BuzzOpenReaderResponse =
                BuzzOpenReaderResponse().also { parseResponse(parser.name, it, parser) }
        }.parse(parser)
}
