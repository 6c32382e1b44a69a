package com.lorvirio.alarmmobile.model.thermostat.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.thermostat.businessobject.RtsPresetItem
import org.xmlpull.v1.XmlPullParser

/**
 * RtsPresetItem businessobject parser.
 */
class RtsPresetItemParser : BaseParser<RtsPresetItem>()
{

    /**
     * Method implemented by the subclass to perform the actual parsing.
     *
     * @param parser XML parser.
     *
     * @return The parsed businessobject.
     */
    override fun doParse(parser: XmlPullParser?): RtsPresetItem {
        val rtsPresetItem : RtsPresetItem = RtsPresetItem()
        // "selrts" is kept as a string rather than converted to a number. A missing "st" gives a
        // setpoint type of -1.
        parseAttributes(rtsPresetItem, parser)
        return rtsPresetItem
    }

    /**
     * Parses the node attributes.
     *
     * @param response  list item
     * @param parser XML parser.
     */
    protected fun parseAttributes(response: RtsPresetItem, parser: XmlPullParser?)
    {
        // Selected Remote Temperature Sensor
        response.selectedRts = getAttributeValue(parser, null, "selrts", "")

        // Setpoint Type
        response.setpointType = getAttributeValue(parser, null, "st", -1).toInt()
    }
}
