package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.webservice.response.AlarmItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "ai" element as one alarm: description "ad", date "adt", partition "p".
 */
class AlarmItemListParser : ArrayListParser<AlarmItem>() {

    override fun getListElementName(): String = "ai"

    override fun doParseListElement(parser: XmlPullParser): AlarmItem = AlarmItem(
        alarmDescription = getString(parser, "ad", ""),
        alarmDate = getString(parser, "adt", ""),
        partition = getInteger(parser, "p", 0)
    )
}
