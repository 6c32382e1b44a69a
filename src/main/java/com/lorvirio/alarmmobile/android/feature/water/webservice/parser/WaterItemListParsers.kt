package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterSensorItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "ws" element as one water sensor: "id" and the state code "st".
 */
class WaterSensorItemListParser : ArrayListParser<WaterSensorItem>() {

    override fun getListElementName(): String = "ws"

    override fun doParseListElement(parser: XmlPullParser): WaterSensorItem =
        WaterSensorItem(getInteger(parser, "id", -1), getInteger(parser, "st", 0))
}

/**
 * Reads each "wmv" element as one water meter valve: "id" and the state code "st".
 */
class WaterMeterValveItemListParser : ArrayListParser<WaterMeterValveItem>() {

    override fun getListElementName(): String = "wmv"

    override fun doParseListElement(parser: XmlPullParser): WaterMeterValveItem =
        WaterMeterValveItem(getInteger(parser, "id", -1), getInteger(parser, "st", 0))
}
