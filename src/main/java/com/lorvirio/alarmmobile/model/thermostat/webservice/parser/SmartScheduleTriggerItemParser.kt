package com.lorvirio.alarmmobile.model.thermostat.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.thermostat.businessobject.SchedulePresetModeEnum
import com.lorvirio.alarmmobile.model.thermostat.businessobject.SmartScheduleTrigger
import org.xmlpull.v1.XmlPullParser

/**
 * SmartScheduleTrigger businessobject parser.
 */
class SmartScheduleTriggerItemParser(private val listElementName: String) : BaseParser<SmartScheduleTrigger>() {
    /**
     * Method implemented by the subclass to perform the actual parsing.
     *
     * @param parser XML parser.
     *
     * @return The parsed businessobject.
     */
    override fun doParse(parser: XmlPullParser): SmartScheduleTrigger {
        val triggerItem = SmartScheduleTrigger()
        parseAttributes(triggerItem,parser)
        return triggerItem
    }

    /**
     * Parses the node attributes.
     *
     * @param smartScheduleTrigger : trigger item to use
     * @param xmlPullParser XML parser.
     */
    protected fun parseAttributes(smartScheduleTrigger: SmartScheduleTrigger, xmlPullParser: XmlPullParser) {
        // Trigger Type
        val triggerTypeValue = getInteger(xmlPullParser, "tt", 0).toInt()
        // A missing "tt" gives a trigger type of 0.
        smartScheduleTrigger.triggerType = triggerTypeValue

        // Description
        val descriptionValue = getString(xmlPullParser, "d", "")
        smartScheduleTrigger.description = descriptionValue

        // Extra Description Data
        val extraDescriptionDataValue = getString(xmlPullParser, "edd", "")
        smartScheduleTrigger.extraDescriptionData = extraDescriptionDataValue

        // Should Redirect
        val shouldRedirectValue = getBoolean(xmlPullParser, "sr", false)
        smartScheduleTrigger.shouldRedirect = shouldRedirectValue

        // Preset Type
        val scheduleTypeValue = getInteger(xmlPullParser, "pt", SchedulePresetModeEnum.Away.value).toInt()
        // A missing "pt" defaults to Away's numeric value before conversion, so an absent
        // attribute maps to the Away preset.
        val scheduleType = SchedulePresetModeEnum.fromInt(scheduleTypeValue)
        smartScheduleTrigger.presetType = scheduleType
    }
}
