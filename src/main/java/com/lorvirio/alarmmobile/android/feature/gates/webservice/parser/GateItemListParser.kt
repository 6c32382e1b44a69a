package com.lorvirio.alarmmobile.android.feature.gates.webservice.parser

import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "gt" element as one gate: id "id", system "cid", name "nm", state "st", in malfunction
 * "im", remote close "src" and trouble condition "tct".
 */
class GateItemListParser : ArrayListParser<GateItem>() {

    override fun getListElementName(): String = "gt"

    override fun doParseListElement(parser: XmlPullParser): GateItem = GateItem(
        id = getInteger(parser, "id", -1),
        customerId = getInteger(parser, "cid", 0),
        description = getString(parser, "nm", ""),
        status = getInteger(parser, "st", 0),
        isInMalfunction = getBoolean(parser, "im", false),
        supportsRemoteClose = getBoolean(parser, "src", false),
        troubleConditionType = getInteger(parser, "tct", 0)
    )
}
