/*
 * Builds one FloorItem from the current element's attributes only. Unlike ElevatorItemParser, it
 * reads no child elements, and doParse itself never moves the parser.
 */
package com.lorvirio.alarmmobile.model.elevators.webservices.parser

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.elevators.businessobject.FloorItem
import org.xmlpull.v1.XmlPullParser

class FloorItemParser : BaseParser<FloorItem>() {
    override fun doParse(parser: XmlPullParser): FloorItem? {
        val floorbean = FloorItem()
        parseAttributes(floorbean, parser)
        return floorbean
    }

    /**
     * Floor status comes from "fs", whereas elevator status uses "rs". Missing ids default to -1,
     * the name to empty and the status to 0.
     */
    protected fun parseAttributes(item: FloorItem, parser: XmlPullParser) {
        item.customerId = getInteger(parser, "cid", -1).toInt()
        item.deviceName = getString(parser, "name", "")
        item.deviceId = getInteger(parser, "id", -1).toInt()
        item.status = getInteger(parser, "fs", 0).toInt()
    }
}
