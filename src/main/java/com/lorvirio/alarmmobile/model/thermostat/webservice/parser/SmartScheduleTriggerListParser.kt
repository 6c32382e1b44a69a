package com.lorvirio.alarmmobile.model.thermostat.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.thermostat.businessobject.SmartScheduleTrigger
import org.xmlpull.v1.XmlPullParser

/**
 * SmartScheduleTrigger BusinessObject list parser.
 */
class SmartScheduleTriggerListParser : ArrayListParser<SmartScheduleTrigger>() {
    /**
     * Method implemented by the subclass to parse an XML list element.
     *
     * @param parser XML parser.
     *
     * @return The parsed response.
     */
    override fun doParseListElement(parser: XmlPullParser?): SmartScheduleTrigger {
        // The item parser is given the same "ssti" tag this list matches, so the tag is defined
        // only in getListElementName.
        return SmartScheduleTriggerItemParser(getListElementName()).parse(parser)
    }

    /**
     * Gets the name of the list element tag.
     *
     * @return The list element tag.
     */
    override fun getListElementName(): String {
        return "ssti"
    }
}
