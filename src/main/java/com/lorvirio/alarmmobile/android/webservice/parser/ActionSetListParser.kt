package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.webservice.response.ActionSet
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "aset" element as one scene by its "id", with its name "nm".
 */
class ActionSetListParser : ArrayListParser<ActionSet>() {

    override fun getListElementName(): String = "aset"

    override fun doParseListElement(parser: XmlPullParser): ActionSet = ActionSet(getLong(parser, "id", -1), getString(parser, "nm", ""))
}
