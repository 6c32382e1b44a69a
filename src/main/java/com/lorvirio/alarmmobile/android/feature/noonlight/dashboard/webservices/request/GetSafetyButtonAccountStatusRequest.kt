/*
 * Builds the token request that fetches the account's safety button status and parses its XML
 * reply. Each "nas" element is turned into one status item by NoonlightAccountStatusParser and
 * appended. Every other element goes to the base parser.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.webservices.parser.NoonlightAccountStatusParser
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Asks for the safety button status of the user's account: the account, its alarm and its
 * check-in. The reply is XML, one "nas" element per account status.
 */
class GetSafetyButtonAccountStatusRequest(customerId: Int) :
    BaseTokenRequest<SafetyButtonAccountStatusListResponse>(customerId) {

    /**
     * The action name that the base request sends for this call.
     */
    override fun getAction(): String = "GetSafetyButtonAccountStatus"

    override fun doParseXml(parser: XmlPullParser): SafetyButtonAccountStatusListResponse =
        AccountStatusListParser().parse(parser)

    private class AccountStatusListParser : BaseResponseParser<SafetyButtonAccountStatusListResponse>() {
        // Parsing starts at the parser's current element and fills a new, empty response.
        override fun doParse(parser: XmlPullParser): SafetyButtonAccountStatusListResponse =
            SafetyButtonAccountStatusListResponse().also { parseResponse(parser.name, it, parser) }

        override fun parseInnerNode(
            innerNodeName: String,
            responseObject: SafetyButtonAccountStatusListResponse,
            parser: XmlPullParser
        ) {
            // Items are appended in document order. A reply with no "nas" element leaves items as
            // the response started them.
            if (innerNodeName == "nas") {
                // Each append makes a new list from the old items plus the parsed one.
                responseObject.items = responseObject.items + NoonlightAccountStatusParser().parse(parser)
            } else {
                // Elements other than "nas" go to the base parser unchanged.
                super.parseInnerNode(innerNodeName, responseObject, parser)
            }
        }
    }
}
