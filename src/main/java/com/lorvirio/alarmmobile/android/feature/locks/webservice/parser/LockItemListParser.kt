package com.lorvirio.alarmmobile.android.feature.locks.webservice.parser

import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "lk" element as one lock: id "id", system "cid", name "nm" and state "st".
 */
class LockItemListParser : ArrayListParser<LockItem>() {

    override fun getListElementName(): String = "lk"

    override fun doParseListElement(parser: XmlPullParser): LockItem = LockItem(
        id = getInteger(parser, "id", -1),
        customerId = getInteger(parser, "cid", 0),
        description = getString(parser, "nm", ""),
        itemStatus = getInteger(parser, "st", 0)
    )
}
