/*
 * Supplies its ArrayListParser base with the list element name and the item to create for each
 * such element.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.parser

import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.DashboardTileItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "dt" element as one dashboard tile setting.
 */
class DashboardTileItemListParser : ArrayListParser<DashboardTileItem>() {

    override fun getListElementName(): String = "dt"

    /**
     * DashboardTileItem has no properties, so each element yields a fresh item without reading
     * from the parser.
     */
    override fun doParseListElement(parser: XmlPullParser): DashboardTileItem = DashboardTileItem()
}
