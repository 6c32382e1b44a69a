/*
 * Builds a ThermostatEventTransparencyItem only from the attributes of the current tag, using
 * BaseParser's typed getters. The numeric codes "t" and "icon" go through the enums' fromInt. An
 * absent attribute falls back to 0, empty text or false.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyItem
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyTypeEnum
import org.xmlpull.v1.XmlPullParser

/**
 * Parses one energy event element ([elementName]) from its attributes. "cmoo" lists the modes that
 * opt out, comma separated; "hi"/"hd"/"ci"/"cd" tell which setpoint changes opt out.
 */
class ThermostatEventTransparencyItemParser(private val elementName: String) : BaseParser<ThermostatEventTransparencyItem>() {

    /**
     * The mode list drops blanks and non-numbers. For example, "1, 3,x" gives [1, 3]. A missing
     * "cmoo" gives an empty list, because splitting "" yields one empty piece that toIntOrNull
     * rejects.
     */
    override fun doParse(parser: XmlPullParser): ThermostatEventTransparencyItem = ThermostatEventTransparencyItem(
        eventId = getInteger(parser, "id", 0),
        eventTransparancyType = ThermostatEventTransparencyTypeEnum.fromInt(getInteger(parser, "t", 0)),
        icon = BackendImagesEnum.fromInt(getInteger(parser, "icon", 0)),
        shortEventDescriptionText = getString(parser, "sdesc", ""),
        eventDescriptionText = getString(parser, "desc", ""),
        optOutConfirmationText = getString(parser, "oct", ""),
        confirmModeOptOuts = getString(parser, "cmoo", "").split(',').mapNotNull { it.trim().toIntOrNull() },
        confirmHeatIncreaseOptOut = getBoolean(parser, "hi", false),
        confirmHeatDecreaseOptOut = getBoolean(parser, "hd", false),
        confirmCoolIncreaseOptOut = getBoolean(parser, "ci", false),
        confirmCoolDecreaseOptOut = getBoolean(parser, "cd", false)
    )
}
