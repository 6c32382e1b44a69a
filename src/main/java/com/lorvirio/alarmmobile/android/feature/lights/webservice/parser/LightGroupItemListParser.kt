package com.lorvirio.alarmmobile.android.feature.lights.webservice.parser

import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "lg" element as one light group: id "id", system "cid", name "nm", state "st" and its
 * lights' ids "lids" (comma separated).
 */
class LightGroupItemListParser : ArrayListParser<LightGroupItem>() {

    override fun getListElementName(): String = "lg"

    override fun doParseListElement(parser: XmlPullParser): LightGroupItem = LightGroupItem(
        id = getInteger(parser, "id", -1),
        customerId = getInteger(parser, "cid", 0),
        description = getString(parser, "nm", ""),
        itemStatus = getInteger(parser, "st", 0),
        lightIds = getString(parser, "lids", "").split(",").mapNotNull { it.trim().toIntOrNull() }
    )
}
