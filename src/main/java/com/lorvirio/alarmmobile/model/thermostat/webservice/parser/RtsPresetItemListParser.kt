package com.lorvirio.alarmmobile.model.thermostat.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.thermostat.businessobject.RtsPresetItem
import org.xmlpull.v1.XmlPullParser

/**
 * Used for parsing lists of RtsPresetItem's list definitions.
 */
class RtsPresetItemListParser : ArrayListParser<RtsPresetItem>()
{

    /**
     * The tag for an RTS preset list element.
     */
    private val mListElementName: String = "rtspi"

    /**
     * Method implemented by the subclass to parse an XML list element.
     *
     * @param parser XML parser.
     *
     * @return The parsed response.
     */
    override fun doParseListElement(parser: XmlPullParser): RtsPresetItem {
        // Each "rtspi" element gets a new RtsPresetItemParser, so no state is shared between items
        // in the list.
        return RtsPresetItemParser().parse(parser)
    }

    /**
     * Gets the name of the list element tag.
     *
     * @return The list element tag.
     */
    override fun getListElementName(): String {
        return mListElementName
    }

}
