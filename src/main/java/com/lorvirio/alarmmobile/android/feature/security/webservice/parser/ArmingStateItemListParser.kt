package com.lorvirio.alarmmobile.android.feature.security.webservice.parser

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.webservice.parser.AlarmItemListParser
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "asi" element as one partition: "id", the arming state code "as", the EBS
 * communicator flag "pebs", and its alarms in an "al" child.
 */
class ArmingStateItemListParser : ArrayListParser<ArmingStateItem>() {

    override fun getListElementName(): String = "asi"

    override fun doParseListElement(parser: XmlPullParser): ArmingStateItem {
        val item = ArmingStateItem(
            id = getInteger(parser, "id", -1),
            armingState = ArmingStateEnum.fromInt(getInteger(parser, "as", 0)),
            isPanelEbsCommunicator = getBoolean(parser, "pebs", false)
        )
        val depth = parser.depth
        var event = parser.next()
        while (!(event == XmlPullParser.END_TAG && parser.depth == depth) && event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && parser.name == "al") {
                item.alarmItems.addAll(AlarmItemListParser().parse(parser))
            }
            event = parser.next()
        }
        return item
    }
}
