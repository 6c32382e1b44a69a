package com.lorvirio.alarmmobile.android.feature.lights.webservice.parser

import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "l" element as one light: id "id", system "cid", name "nm", state "st", on "on",
 * dimmer "dim" and level "lvl".
 */
class LightItemListParser : ArrayListParser<LightItem>() {

    override fun getListElementName(): String = "l"

    override fun doParseListElement(parser: XmlPullParser): LightItem = LightItem(
        id = getInteger(parser, "id", -1),
        customerId = getInteger(parser, "cid", 0),
        description = getString(parser, "nm", ""),
        itemStatus = getInteger(parser, "st", 0),
        lightOnState = getBoolean(parser, "on", false),
        supportsDimming = getBoolean(parser, "dim", false),
        lightLevel = getInteger(parser, "lvl", 0)
    )
}
