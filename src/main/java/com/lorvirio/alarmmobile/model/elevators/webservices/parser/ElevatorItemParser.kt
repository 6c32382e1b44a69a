/*
 * Builds one ElevatorItem from the current XML element. Its attributes fill the ids, name and
 * status. A loop then walks the nested tags until the element's own end tag, and any "f" child is
 * passed to FloorItemListParser to fill the floors list.
 */
package com.lorvirio.alarmmobile.model.elevators.webservices.parser

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.elevators.businessobject.ElevatorItem
import org.xmlpull.v1.XmlPullParser

class ElevatorItemParser : BaseParser<ElevatorItem>() {
    override fun doParse(parser: XmlPullParser): ElevatorItem? {

        val elevatorItem = ElevatorItem()
        parseAttributes(elevatorItem, parser)

        // Depth of the elevator element. An END_TAG at this same depth closes it and ends the
        // loop, while end tags at greater depth belong to its children.
        val d = parser.depth
        while (true) {

            when (parser.eventType) {
                // A second "f" element would replace the floors list set by the first one.
                XmlPullParser.START_TAG -> if (parser.name == "f") {
                    val floorItemListParser = FloorItemListParser()
                    val floorItemList = floorItemListParser.parse(parser)
                    elevatorItem.floors = floorItemList
                }

                XmlPullParser.END_TAG -> if (parser.depth == d) {
                    break
                }
            }

            // nextTag skips whitespace-only text, and it throws if any other content comes between
            // tags.
            parser.nextTag()
        }

        return elevatorItem
    }

    /**
     * Missing attributes fall back to -1 for both ids, an empty name and status 0.
     */
    protected fun parseAttributes(item: ElevatorItem, parser: XmlPullParser) {
        item.customerId = getInteger(parser, "cid", -1).toInt()
        item.deviceId = getInteger(parser, "id", -1).toInt()
        item.deviceName = getString(parser, "name", "")
        item.status = getInteger(parser, "rs", 0).toInt()
    }
}
