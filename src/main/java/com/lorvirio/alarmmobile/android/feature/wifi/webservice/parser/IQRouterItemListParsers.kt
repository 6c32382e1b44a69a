package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterItem
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterWifiNetworkItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "iqr" element as one iQ router: "id", "ctrl" (the controller), "ip", "mac", "name",
 * the panel type "pt", the DHCP range start "sip", "mask" and the lease limit "lls".
 */
class IQRouterItemListParser : ArrayListParser<IQRouterItem>() {

    override fun getListElementName(): String = "iqr"

    override fun doParseListElement(parser: XmlPullParser): IQRouterItem = IQRouterItem(
        deviceId = getInteger(parser, "id", -1),
        isController = getBoolean(parser, "ctrl", false),
        ipAddress = parser.getAttributeValue(null, "ip"),
        macAddress = getString(parser, "mac", ""),
        deviceName = getString(parser, "name", ""),
        panelType = getInteger(parser, "pt", -1),
        startingIP = getString(parser, "sip", ""),
        netmask = getString(parser, "mask", ""),
        leaseLimitSeconds = getString(parser, "lls", "")
    )
}

/**
 * Reads each "wn" element as one Wi-Fi network of an iQ router: "id" and, when known, "en"
 * (enabled).
 */
class IQRouterWifiNetworkItemListParser : ArrayListParser<IQRouterWifiNetworkItem>() {

    override fun getListElementName(): String = "wn"

    override fun doParseListElement(parser: XmlPullParser): IQRouterWifiNetworkItem = IQRouterWifiNetworkItem(
        id = getString(parser, "id", ""),
        enabled = parser.getAttributeValue(null, "en")?.let { getBoolean(parser, "en", false) }
    )
}
