package com.lorvirio.alarmmobile.model.thermostat.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyItem
import org.xmlpull.v1.XmlPullParser

/**
 * ThermostatEventTransparencyItem list parser.
 */
class ThermostatEventTransparencyItemListParser : ArrayListParser<ThermostatEventTransparencyItem>() {

    /**
     * Gets the name of the list element tag.
     *
     * @return The list element tag.
     */
    override fun getListElementName(): String {
        return "eti"
    }

    /**
     * Method implemented by the subclass to parse and XML list item.
     *
     * @param parser XML parser.
     *
     * @return The parsed object.
     */
    override fun doParseListElement(parser: XmlPullParser?): ThermostatEventTransparencyItem {
        // listElementName is read through getListElementName(), so the item parser receives the
        // same "eti" tag the list matches.
        return ThermostatEventTransparencyItemParser(listElementName).parse(parser)
    }
}
