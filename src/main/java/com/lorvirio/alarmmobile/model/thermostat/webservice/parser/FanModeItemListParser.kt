package com.lorvirio.alarmmobile.model.thermostat.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.thermostat.businessobject.FanMode
import org.xmlpull.v1.XmlPullParser

/**
 * FanModeItem BusinessObject list parser.
 */
class FanModeItemListParser : ArrayListParser<FanMode>()
{
    /**
     * The tag for a fan mode list element.
     */
    private val mListElementName: String = "fm"

    /**
     * Method implemented by the subclass to parse an XML list element.
     *
     * @param parser XML parser.
     *
     * @return The parsed response.
     */
    override fun doParseListElement(parser: XmlPullParser): FanMode? {
        // Each "fm" element gets a new FanModeItemParser, so no parser state is carried from one
        // list item to the next.
        return FanModeItemParser().parse(parser)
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
