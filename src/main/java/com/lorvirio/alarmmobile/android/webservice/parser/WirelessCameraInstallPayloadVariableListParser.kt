/*
 * Parses a list of payload variables. Each variable is built from the enum-to-flag mappings nested
 * inside its element, which a private inner list parser reads.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessCameraInstallPayloadVariable
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessInstallEnumToFlagMapping
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parses payload variables: each [listElementName] element holds its enum-to-flag mappings as
 * `<etf en="1" fl="flag"/>` elements.
 */
class WirelessCameraInstallPayloadVariableListParser(private val listElementName: String) :
    ArrayListParser<WirelessCameraInstallPayloadVariable>() {

    override fun getListElementName(): String = listElementName

    /**
     * A new mapping parser is made for each variable and run from that variable's element, so it
     * collects the "etf" elements for that variable.
     */
    override fun doParseListElement(parser: XmlPullParser) =
        WirelessCameraInstallPayloadVariable(MappingListParser().parse(parser))

    private class MappingListParser : ArrayListParser<WirelessInstallEnumToFlagMapping>() {
        override fun getListElementName() = "etf"

        // en defaults to 0 and fl to an empty string when the attribute is missing.
        override fun doParseListElement(parser: XmlPullParser) =
            WirelessInstallEnumToFlagMapping(getInteger(parser, "en", 0), getString(parser, "fl", ""))
    }
}
