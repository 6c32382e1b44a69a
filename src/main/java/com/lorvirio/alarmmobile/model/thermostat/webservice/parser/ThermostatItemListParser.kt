package com.lorvirio.alarmmobile.model.thermostat.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatItem
import org.xmlpull.v1.XmlPullParser

/**
 * The thermostat list ("t" elements, each with its device id "did"), as
 * RemoteTemperatureSensorItemListParser reads the sensor list.
 */
class ThermostatItemListParser : ArrayListParser<ThermostatItem>() {

    override fun doParseListElement(parser: XmlPullParser): ThermostatItem =
        ThermostatItem(getInteger(parser, "did", -1).toInt())

    override fun getListElementName(): String = "t"
}
