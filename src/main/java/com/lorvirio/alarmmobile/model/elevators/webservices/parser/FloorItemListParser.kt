/*
 * Reads a list of floors in which each "fi" element becomes one FloorItem, parsed by a new
 * FloorItemParser.
 */
package com.lorvirio.alarmmobile.model.elevators.webservices.parser

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.elevators.businessobject.FloorItem
import org.xmlpull.v1.XmlPullParser

class FloorItemListParser : ArrayListParser<FloorItem>() {

    override fun getListElementName(): String {
        return "fi"
    }

    override fun doParseListElement(parser: XmlPullParser): FloorItem {
        return FloorItemParser().parse(parser)
    }
}
