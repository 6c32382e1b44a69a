package com.lorvirio.alarmmobile.android.feature.security.webservice.parser

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.SmartArmingStateModel
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.webservice.parser.AlarmItemListParser
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "asi" element as one partition: "id", the arming state code "as", the EBS
 * communicator flag "pebs", the force bypass flag "hfb" and text "afbt", and its children: alarms
 * in "al"; "vo" (arming state "as", option "o" if any, checked by default "d") for each state the
 * partition may be sent to and each option it takes there; "io" ("as", "o") for an option that
 * keeps it from a state; "sas" its smart arming state (title "t", enabled "fe", icon "ei", shown
 * "ss").
 */
class ArmingStateItemListParser : ArrayListParser<ArmingStateItem>() {

    override fun getListElementName(): String = "asi"

    override fun doParseListElement(parser: XmlPullParser): ArmingStateItem {
        val item = ArmingStateItem(
            id = getInteger(parser, "id", -1),
            armingState = ArmingStateEnum.fromInt(getInteger(parser, "as", 0)),
            isPanelEbsCommunicator = getBoolean(parser, "pebs", false),
            isHideForceBypass = getBoolean(parser, "hfb", false),
            alternateForceBypassText = parser.getAttributeValue(null, "afbt")
        )
        val depth = parser.depth
        var event = parser.next()
        while (!(event == XmlPullParser.END_TAG && parser.depth == depth) && event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                val state = ArmingStateEnum.fromInt(getInteger(parser, "as", 0))
                val option = ArmingOptionEnum.entries.firstOrNull { it.value == getInteger(parser, "o", 0) }
                when (parser.name) {
                    "al" -> item.alarmItems.addAll(AlarmItemListParser().parse(parser))
                    "vo" -> item.armingStatesWithValidOptions.getOrPut(state) { HashMap() }.apply {
                        option?.let { put(it, getBoolean(parser, "d", false)) }
                    }
                    "io" -> option?.let { item.armingStatesWithInvalidOptions.getOrPut(state) { HashSet() }.add(it) }
                    "sas" -> item.smartArmingStateModel = SmartArmingStateModel(
                        getString(parser, "t", ""),
                        getBoolean(parser, "fe", false),
                        BackendImagesEnum.fromInt(getInteger(parser, "ei", 0)),
                        getBoolean(parser, "ss", false)
                    )
                }
            }
            event = parser.next()
        }
        return item
    }
}
