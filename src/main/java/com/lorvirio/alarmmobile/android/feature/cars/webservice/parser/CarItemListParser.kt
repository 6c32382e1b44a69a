/*
 * Parses the cars list XML with a pull parser. ArrayListParser finds each "car" element and calls
 * doParseListElement. That method builds a CarItem from the element's attributes, then walks its
 * children and hands each known child list to a nested list parser. The nested parsers follow the
 * same pattern one level down, and each issue carries its own error code list. A missing attribute
 * falls back to the default passed to its getter, for example 0 for the fuel level.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarErrorCodeItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.DocumentIssueItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.MaintenanceDueItem
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "car" element as one car. Attributes: id "id", name "nm", engine on "eo", engine
 * status date "esd" (GMT), low battery "lb", fuel level "fl" (percent), fuel level supported
 * "sfl", arming state "as", arming supported "sas". Children: last known location "loc", the
 * geofences it lies in "gfl" ("gf": name "nm", home "ih"), issues "il" ("i": description "ds",
 * error codes "ec": code "c", details "dt", GMT date "d"), document issues "dil" ("di": id "id",
 * description "ds") and maintenance due "mdl" ("md": name "nm").
 */
class CarItemListParser : ArrayListParser<CarItem>() {

    override fun getListElementName(): String = "car"

    override fun doParseListElement(parser: XmlPullParser): CarItem {
        // All attributes are read while the parser still sits on the car's start tag; once next()
        // moves on, they are no longer available.
        val car = CarItem(
            id = getInteger(parser, "id", 0),
            name = getString(parser, "nm", ""),
            isEngineOn = getBoolean(parser, "eo", false),
            engineStatusDate = parser.getAttributeValue(null, "esd")?.let { BaseDateUtils.parseGmtXmlDate(it) },
            hasLowBattery = getBoolean(parser, "lb", false),
            fuelLevel = getInteger(parser, "fl", 0),
            supportsFuelLevel = getBoolean(parser, "sfl", false),
            armingState = CarArmingStateEnum.fromInt(getInteger(parser, "as", 0)),
            supportsArmingState = getBoolean(parser, "sas", false),
        )
        // Nested elements sit deeper than the car, so an end tag found back at this depth is the
        // car's own closing tag.
        val depth = parser.depth
        var event = parser.next()
        // The loop also stops at END_DOCUMENT, so a document truncated inside a car ends the walk
        // instead of looping forever.
        while (!(event == XmlPullParser.END_TAG && parser.depth == depth) && event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                // Each known child gets a fresh parser that starts from its start tag; if a child
                // appears twice, the later one replaces the earlier value.
                when (parser.name) {
                    "loc" -> car.lastKnownLocation = CarLocationItemParser().parse(parser)
                    "gfl" -> car.geoFencesForLastKnownLocation = GeoFenceListParser().parse(parser)
                    "il" -> car.issuesList = CarIssueListParser().parse(parser)
                    "dil" -> car.documentIssueItems = DocumentIssueListParser().parse(parser)
                    "mdl" -> car.maintenanceDueItems = MaintenanceDueListParser().parse(parser)
                }
            }
            event = parser.next()
        }
        return car
    }

    private class GeoFenceListParser : ArrayListParser<GeoFenceItem>() {
        override fun getListElementName(): String = "gf"

        /**
         * A missing "ih" flag counts as not home, and a missing name as an empty one.
         */
        override fun doParseListElement(parser: XmlPullParser) =
            GeoFenceItem(fenceName = getString(parser, "nm", ""), isHome = getBoolean(parser, "ih", false))
    }

    private class CarIssueListParser : ArrayListParser<CarIssueItem>() {
        override fun getListElementName(): String = "i"

        override fun doParseListElement(parser: XmlPullParser): CarIssueItem {
            // The issue is first built from its own attributes.
            val issue = CarIssueItem(issueDesc = getString(parser, "ds", ""))
            // A nested list parser then reads the issue's error codes from its children.
            issue.errorCodeList = ErrorCodeListParser().parse(parser)
            return issue
        }
    }

    private class ErrorCodeListParser : ArrayListParser<CarErrorCodeItem>() {
        override fun getListElementName(): String = "ec"

        override fun doParseListElement(parser: XmlPullParser) =
            CarErrorCodeItem(errorCode = getString(parser, "c", ""), errorDetails = getString(parser, "dt", "")).apply {
                // The date is set only when "d" is present; otherwise the error code keeps the
                // date CarErrorCodeItem starts with.
                parser.getAttributeValue(null, "d")?.let { setErrorDateUtc(it) }
            }
    }

    private class DocumentIssueListParser : ArrayListParser<DocumentIssueItem>() {
        override fun getListElementName(): String = "di"

        override fun doParseListElement(parser: XmlPullParser) =
            DocumentIssueItem(documentId = getString(parser, "id", ""), issueDescription = getString(parser, "ds", ""))
    }

    private class MaintenanceDueListParser : ArrayListParser<MaintenanceDueItem>() {
        override fun getListElementName(): String = "md"

        override fun doParseListElement(parser: XmlPullParser) = MaintenanceDueItem(name = getString(parser, "nm", ""))
    }
}
