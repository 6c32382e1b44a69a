/*
 * Sends the GetReadersList action as a token request for one customer. The XML reply goes to
 * GetReadersListResponseParser, which builds the readers list.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.parser.GetReadersListResponseParser
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Asks for the system's access control readers (the doors they open) and their states.
 */
class ReadersListRequest(customerId: Int) : BaseTokenRequest<GetReadersListResponse>(customerId) {

    override fun getAction(): String = "GetReadersList"

    /**
     * Makes a new parser for each reply, so no parsing state carries over between requests.
     */
    override fun doParseXml(parser: XmlPullParser): GetReadersListResponse = GetReadersListResponseParser().parse(parser)
}
