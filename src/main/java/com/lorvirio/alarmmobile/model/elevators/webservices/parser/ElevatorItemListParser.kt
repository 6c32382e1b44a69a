/*
 * Reads a list of elevators in which each "ei" element becomes one ElevatorItem, parsed by a new
 * ElevatorItemParser.
 */
package com.lorvirio.alarmmobile.model.elevators.webservices.parser

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.elevators.businessobject.ElevatorItem
import org.xmlpull.v1.XmlPullParser

class ElevatorItemListParser : ArrayListParser<ElevatorItem>() {

    override fun getListElementName(): String {
        return "ei"
    }

    override fun doParseListElement(parser: XmlPullParser): ElevatorItem {
        // A new item parser is created for every element, so no state carries over between
        // elevators.
        return ElevatorItemParser().parse(parser)
    }
}
