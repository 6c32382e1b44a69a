package com.lorvirio.alarmmobile.android.feature.irrigation.webservice.parser

import com.lorvirio.alarmmobile.android.feature.irrigation.businessobject.IrrigationControllerItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "irc" element as one irrigation controller: "id" and "ucws" while a command awaits
 * its new state, "nm" its name and "w" while it waters.
 */
class IrrigationControllerItemListParser : ArrayListParser<IrrigationControllerItem>() {

    override fun getListElementName(): String = "irc"

    override fun doParseListElement(parser: XmlPullParser): IrrigationControllerItem =
        IrrigationControllerItem(
            getInteger(parser, "id", -1), getBoolean(parser, "ucws", false), getString(parser, "nm", ""), getBoolean(parser, "w", false)
        )
}
