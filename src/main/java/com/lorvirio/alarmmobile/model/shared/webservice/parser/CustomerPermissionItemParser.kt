/*
 * Builds a CustomerPermissionItem from one permissions element. The scalar fields come from the
 * start tag's attributes. The direct children are then walked so that two known children can fill
 * in the permission list and the micro-API endpoints. doParse expects the parser on the element's
 * START_TAG and leaves it on the matching END_TAG, or at the end of the document.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.parser

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailableEndpointObject
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiRoutingItem
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionItem
import org.xmlpull.v1.XmlPullParser

/**
 * Parses one system's permissions from the element [elementName] (e.g. "scp"). Its attributes
 * carry the JSON names of [CustomerPermissionItem]; it holds `<PermissionItems>` of
 * `<pi PermissionId="" PermissionValue=""/>` and `<SelectedCustomerApiAvailableEndpoints
 * TokenVersion="">` of `<api BaseApiEndpoint="" MicroApiEnum="" EncodedJwtToken=""
 * JwtExpirationTimeUtc=""/>`.
 */
class CustomerPermissionItemParser(private val elementName: String) : BaseParser<CustomerPermissionItem>() {

    override fun doParse(parser: XmlPullParser): CustomerPermissionItem {
        // The attributes must be read now, while the parser is still on the start tag. Missing
        // ones take the given defaults, but CustomerToken stays null when absent. Both lists start
        // empty and stay empty if their child elements never appear.
        val item = CustomerPermissionItem(
            customerId = getInteger(parser, "CustomerId", 0),
            unitDescription = getString(parser, "UnitDescription", ""),
            zoneInfoTimeZone = getString(parser, "UnitTimeZone", ""),
            permissions = emptyList(),
            customerToken = parser.getAttributeValue(null, "CustomerToken"),
            distanceUnit = getInteger(parser, "DistanceUnit", 0),
            permissionsLoaded = getBoolean(parser, "PermissionsLoaded", false),
            isCommercial = getBoolean(parser, "IsCommercial", false),
            isAccountSuspended = getBoolean(parser, "IsAccountSuspended", false),
            customData = emptyList(),
            apiAvailabilityRaw = getInteger(parser, "ApiAvailabilityEndpoint", 0),
            allowAnalyticsTracking = getBoolean(parser, "AllowAnalyticsTracking", false),
            pendoVisitorId = getString(parser, "PendoVisitorId", ""),
            pendoAccountId = getString(parser, "PendoAccountId", ""),
            pendoCustomerId = getString(parser, "PendoCustomerId", ""),
            unitAddressState = getString(parser, "UnitAddressState", ""),
            unitAddressCountry = getString(parser, "UnitAddressCountry", "")
        )
        // Depth of the element itself. An element at depth 2 has its children at depth 3, and the
        // loop ends on the END_TAG reported at depth 2.
        val depth = parser.depth
        var event = parser.next()
        // The END_DOCUMENT check stops the loop on truncated input, which would otherwise never
        // reach the closing tag.
        while (!(event == XmlPullParser.END_TAG && parser.depth == depth) && event != XmlPullParser.END_DOCUMENT) {
            // Only direct children are dispatched. Unknown ones are skipped whole, so their nested
            // tags are never matched by name here.
            if (event == XmlPullParser.START_TAG && parser.depth == depth + 1) {
                // TokenVersion is read before RoutingItemListParser.parse moves the parser off the
                // start tag. Swapping those two arguments would read the attribute from the wrong
                // position.
                when (parser.name) {
                    "PermissionItems" -> item.permissions = PermissionItemListParser().parse(parser)
                    "SelectedCustomerApiAvailableEndpoints" -> item.availableEndpoints = MicroApiAvailableEndpointObject(
                        tokenVersion = getString(parser, "TokenVersion", ""),
                        availableApis = RoutingItemListParser().parse(parser)
                    )
                    else -> skipToEndTag(parser, parser.depth)
                }
            }
            event = parser.next()
        }
        return item
    }

    /**
     * Turns each `pi` child into a PermissionItem of id and value, with 0 for a missing attribute.
     */
    private class PermissionItemListParser : ArrayListParser<PermissionItem>() {
        override fun getListElementName() = "pi"

        override fun doParseListElement(parser: XmlPullParser) = PermissionItem(
            getInteger(parser, "PermissionId", 0),
            getInteger(parser, "PermissionValue", 0)
        )
    }

    private class RoutingItemListParser : ArrayListParser<MicroApiRoutingItem>() {
        override fun getListElementName() = "api"

        /**
         * Missing attributes default to "" or 0. The expiry attribute is passed raw, so a missing
         * one reaches parseGmtXmlDate as null.
         */
        override fun doParseListElement(parser: XmlPullParser) = MicroApiRoutingItem(
            baseApiEndpoint = getString(parser, "BaseApiEndpoint", ""),
            microApiEnum = getInteger(parser, "MicroApiEnum", 0),
            encodedJwtToken = getString(parser, "EncodedJwtToken", ""),
            jwtExpirationTimeUtc = BaseDateUtils.parseGmtXmlDate(parser.getAttributeValue(null, "JwtExpirationTimeUtc"))
        )
    }

    /**
     * Includes the element name, so two parsers for different elements can be told apart.
     */
    override fun toString(): String = "CustomerPermissionItemParser($elementName)"
}
