package com.lorvirio.alarmmobile.android.feature.garage.webservice.parser

import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "gd" element as one garage door: id "id", system "cid", name "nm" and state "st".
 */
class GarageDoorItemListParser : ArrayListParser<GarageDoorItem>() {

    override fun getListElementName(): String = "gd"

    override fun doParseListElement(parser: XmlPullParser): GarageDoorItem = GarageDoorItem(
        id = getInteger(parser, "id", -1),
        customerId = getInteger(parser, "cid", 0),
        garageDoorName = getString(parser, "nm", ""),
        itemStatus = getInteger(parser, "st", 0)
    )
}
