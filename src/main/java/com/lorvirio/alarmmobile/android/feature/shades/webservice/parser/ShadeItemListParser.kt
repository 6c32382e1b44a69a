package com.lorvirio.alarmmobile.android.feature.shades.webservice.parser

import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "sh" element as one shade: "id", the state code "st", the level "lvl" and the name "nm".
 */
class ShadeItemListParser : ArrayListParser<ShadeItem>() {

    override fun getListElementName(): String = "sh"

    override fun doParseListElement(parser: XmlPullParser): ShadeItem =
        ShadeItem(getInteger(parser, "id", -1), getInteger(parser, "st", 0), getInteger(parser, "lvl", 0), getString(parser, "nm", ""))
}
