/*
 * Builds a SeamlessLoginData from one XML element. Six scalar values come from the element's own
 * attributes, then a scan over its direct children fills in the customer permission list and the
 * enterprise properties. The scan stops on the element's own end tag, so the caller gets the
 * parser positioned there.
 */
package com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.feature.enterprise.EnterpriseProperties
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.lorvirio.alarmmobile.model.shared.webservice.parser.CustomerPermissionItemParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parses the "sld" element of a token response: attributes with the JSON names of
 * [SeamlessLoginData], a `<CustomerPermissions>` list of "scp" elements and an
 * `<EnterpriseProperties SupportsEnterpriseGroups=""/>` element.
 */
class SeamlessLoginDataParser : BaseParser<SeamlessLoginData>() {

    override fun doParse(parser: XmlPullParser): SeamlessLoginData {
        // Attributes are read first, while the parser still sits on the start tag; once next() is
        // called they are no longer available. getAttributeValue gives null for an absent string
        // attribute.
        val data = SeamlessLoginData(
            accountSetupUrl = parser.getAttributeValue(null, "AccountSetupUrl"),
            clientVersionStatus = getInteger(parser, "ClientVersionStatus", 0),
            defaultCustomerId = getInteger(parser, "DefaultCustomerId", 0),
            loginResult = getInteger(parser, "LoginResult", 0),
            newVersionDownloadUrl = parser.getAttributeValue(null, "NewVersionDownloadUrl"),
            sessionToken = parser.getAttributeValue(null, "SessionToken")
        )
        // The element's own depth: its direct children sit at depth + 1, and anything deeper is
        // not matched by name here.
        val depth = parser.depth
        var event = parser.next()
        // Reaching END_DOCUMENT also ends the loop, so the scan cannot run past the end of input.
        while (!(event == XmlPullParser.END_TAG && parser.depth == depth) && event != XmlPullParser.END_DOCUMENT) {
            // Only direct children are examined; a child with any other name falls through the
            // when untouched.
            if (event == XmlPullParser.START_TAG && parser.depth == depth + 1) {
                when (parser.name) {
                    "CustomerPermissions" -> data.customerPermissions = CustomerPermissionListParser().parse(parser)
                    "EnterpriseProperties" -> data.enterpriseProperties =
                        EnterpriseProperties(getBoolean(parser, "SupportsEnterpriseGroups", false))
                }
                skipToEndTag(parser, depth + 1)
            }
            event = parser.next()
        }
        return data
    }

    /**
     * Reads the CustomerPermissions list, treating each "scp" child as one item parsed by
     * CustomerPermissionItemParser under that same element name.
     */
    private class CustomerPermissionListParser : ArrayListParser<CustomerPermissionItem>() {
        override fun getListElementName() = "scp"

        override fun doParseListElement(parser: XmlPullParser): CustomerPermissionItem =
            CustomerPermissionItemParser("scp").parse(parser)
    }
}
