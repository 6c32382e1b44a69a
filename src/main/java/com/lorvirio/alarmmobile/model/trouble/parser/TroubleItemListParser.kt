/*
 * Tells ArrayListParser that list entries are "ti" elements and hands each one to a new
 * TroubleItemParser to become a TroubleItem.
 */
package com.lorvirio.alarmmobile.model.trouble.parser

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.trouble.businessobject.TroubleItem
import org.xmlpull.v1.XmlPullParser

internal class TroubleItemListParser : ArrayListParser<TroubleItem>() {
    override fun doParseListElement(parser: XmlPullParser): TroubleItem? {
        return TroubleItemParser().parse(parser)
    }

    override fun getListElementName(): String {
        return "ti"
    }
}
