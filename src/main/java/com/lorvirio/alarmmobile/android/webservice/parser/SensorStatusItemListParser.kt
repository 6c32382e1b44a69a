package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "ss" element as one sensor: "id", the name "nm", the state code "st", the state text "stt", and the
 * flags "ocsam" (open/closed with SAM enabled) and "sec" (security sensor).
 */
class SensorStatusItemListParser : ArrayListParser<SensorStatusItem>() {

    override fun getListElementName(): String = "ss"

    override fun doParseListElement(parser: XmlPullParser): SensorStatusItem = SensorStatusItem(
        id = getInteger(parser, "id", -1),
        deviceStatus = getInteger(parser, "st", 0),
        primaryDeviceStatusText = getString(parser, "stt", ""),
        openClosedAndSAMEnabled = getBoolean(parser, "ocsam", false),
        securitySensor = getBoolean(parser, "sec", false)
    ).apply { description = getString(parser, "nm", "") }
}
