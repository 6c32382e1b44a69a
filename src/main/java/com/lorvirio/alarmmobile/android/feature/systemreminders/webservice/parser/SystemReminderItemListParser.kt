package com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.parser

import com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject.SystemReminderCardStatusEnum
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "sr" element as one system reminder: its type "rt" and card status code "cs".
 */
class SystemReminderItemListParser : ArrayListParser<SystemReminderItem>() {

    override fun getListElementName(): String = "sr"

    override fun doParseListElement(parser: XmlPullParser): SystemReminderItem = SystemReminderItem(
        getInteger(parser, "rt", 0),
        SystemReminderCardStatusEnum.fromInt(getInteger(parser, "cs", 0))
    )
}
