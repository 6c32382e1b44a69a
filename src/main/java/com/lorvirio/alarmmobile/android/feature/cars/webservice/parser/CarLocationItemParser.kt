package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads one position element: latitude "la", longitude "lo", heading "h" and GMT date "d".
 */
class CarLocationItemParser : BaseParser<CarLocationItem>() {

    override fun doParse(parser: XmlPullParser): CarLocationItem = CarLocationItem(
        latitude = getDouble(parser, "la", 0.0),
        longitude = getDouble(parser, "lo", 0.0),
        heading = getDouble(parser, "h", 0.0),
        date = parser.getAttributeValue(null, "d")?.let { BaseDateUtils.parseGmtXmlDate(it) },
    )
}

/**
 * Reads each "p" element of a route as one position.
 */
class CarLocationItemListParser : ArrayListParser<CarLocationItem>() {

    override fun getListElementName(): String = "p"

    override fun doParseListElement(parser: XmlPullParser): CarLocationItem = CarLocationItemParser().parse(parser)
}
