package com.lorvirio.alarmmobile.model.thermostat.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.thermostat.businessobject.SetpointPresetItem
import org.xmlpull.v1.XmlPullParser

/**
 * SetpointPresetItem BusinessObject list parser.
 */
class SetpointPresetItemListParser : ArrayListParser<SetpointPresetItem>()
{

    /**
     * The tag for a setpoint preset list element.
     */
    private val mListElementName: String = "spi"

    /**
     * Method implemented by the subclass to parse an XML list element.
     *
     * @param parser XML parser.
     *
     * @return The parsed response.
     */
    override fun doParseListElement(parser: XmlPullParser): SetpointPresetItem? {
        // Each "spi" element gets a new SetpointPresetItemParser, so no state is shared between
        // items in the list.
        return SetpointPresetItemParser().parse(parser)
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
