package com.lorvirio.alarmmobile.model.thermostat.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.thermostat.businessobject.RemoteTemperatureSensorItem
import org.xmlpull.v1.XmlPullParser

/**
 * RemoteTemperatureSensorItem BusinessObject list parser.
 */
class RemoteTemperatureSensorItemListParser(private val listElementName : String = "rts") : ArrayListParser<RemoteTemperatureSensorItem>() {

    /**
     * Method implemented by the subclass to parse an XML list element.
     *
     * @param parser XML parser.
     *
     * @return The parsed response.
     */
    override fun doParseListElement(parser: XmlPullParser): RemoteTemperatureSensorItem {
        return RemoteTemperatureSensorItemParser().parse(parser)
    }

    /**
     * Gets the name of the list element tag.
     *
     * @return The list element tag.
     */
    override fun getListElementName(): String {
        // The tag defaults to "rts". A list whose items use another tag must pass that tag to the
        // constructor.
        return listElementName
    }
}
