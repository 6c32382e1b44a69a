package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.webservice.response.DashboardCardListItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "dc" element as one dashboard card setting: card type "ct", "ue" (the user may edit
 * it) and "sel" (shown).
 */
class DashboardCardListItemListParser : ArrayListParser<DashboardCardListItem>() {

    override fun getListElementName(): String = "dc"

    override fun doParseListElement(parser: XmlPullParser): DashboardCardListItem = DashboardCardListItem(
        cardType = getInteger(parser, "ct", 0),
        isUserEditable = getBoolean(parser, "ue", false),
        isSelected = getBoolean(parser, "sel", false)
    )
}
