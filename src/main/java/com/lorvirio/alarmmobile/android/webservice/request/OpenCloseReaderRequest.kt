/*
 * Builds an OpenCloseReaders call that sends several reader ids at once with a single open or
 * close code, and parses the reply with OpenCloseReaderResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.webservice.parser.OpenCloseReaderResponseParser
import com.lorvirio.alarmmobile.android.webservice.response.OpenCloseReaderResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Opens (3) or closes (2) access control readers, as [openCloseType] says.
 */
class OpenCloseReaderRequest(
    customerId: Int,
    readerIds: ArrayList<Int>,
    openCloseType: Int,
    useSecureConnection: Boolean
) : BaseTokenRequest<OpenCloseReaderResponse>(customerId, useSecureConnection) {

    init {
        // The ids are joined with commas and no spaces: [4, 7, 9] is posted as "4,7,9", and an
        // empty list posts an empty string.
        setPostData("ReaderIds", readerIds.joinToString(","))
        setIntPostData("OpenCloseType", openCloseType)
    }

    override fun getAction(): String = "OpenCloseReaders"

    override fun doParseXml(parser: XmlPullParser): OpenCloseReaderResponse = OpenCloseReaderResponseParser().parse(parser)
}
