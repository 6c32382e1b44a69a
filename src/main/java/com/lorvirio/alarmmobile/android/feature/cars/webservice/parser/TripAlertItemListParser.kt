package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripAlertItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "ta" element as one driving alert: type "t", description "ds", details "dt", GMT
 * date "d" and, when it has them, the position "la"/"lo" where it happened.
 */
class TripAlertItemListParser : ArrayListParser<TripAlertItem>() {

    override fun getListElementName(): String = "ta"

    override fun doParseListElement(parser: XmlPullParser): TripAlertItem = TripAlertItem(
        alertTypeId = getInteger(parser, "t", 0),
        alertDesc = parser.getAttributeValue(null, "ds"),
        alertDetails = parser.getAttributeValue(null, "dt"),
        alertDate = BaseDateUtils.parseGmtXmlDate(getString(parser, "d", "")),
        alertLocation = parser.getAttributeValue(null, "la")?.let {
            CarLocationItem(latitude = getDouble(parser, "la", 0.0), longitude = getDouble(parser, "lo", 0.0))
        },
    )
}
