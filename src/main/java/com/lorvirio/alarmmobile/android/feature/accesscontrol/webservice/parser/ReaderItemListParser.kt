package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.parser

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "rd" element as one access control reader: "id", the name "desc" and the state code
 * "st".
 */
class ReaderItemListParser : ArrayListParser<ReaderItem>() {

    override fun getListElementName(): String = "rd"

    override fun doParseListElement(parser: XmlPullParser): ReaderItem =
        ReaderItem(getInteger(parser, "id", -1), getString(parser, "desc", ""), getInteger(parser, "st", 0))
}
