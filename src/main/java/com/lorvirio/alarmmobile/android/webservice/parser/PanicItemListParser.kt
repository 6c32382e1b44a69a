package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.webservice.response.PanicItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "p" element as one panic: its kind "t" and name "d".
 */
class PanicItemListParser : ArrayListParser<PanicItem>() {

    override fun getListElementName(): String = "p"

    override fun doParseListElement(parser: XmlPullParser): PanicItem =
        PanicItem(getInteger(parser, "t", 0), getString(parser, "d", ""))
}
