/*
 * Builds one RemoteTemperatureSensorItem from the attributes of the current XML element. doParse
 * reads each attribute through the BaseParser helpers, each with a fallback default, and converts
 * integer results with toInt. It then passes all fourteen values positionally to the item's
 * constructor. No state is kept between calls.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.thermostat.businessobject.RemoteTemperatureSensorItem
import org.xmlpull.v1.XmlPullParser

/**
 * RemoteTemperatureSensorItem businessobject parser.
 */
class RemoteTemperatureSensorItemParser : BaseParser<RemoteTemperatureSensorItem>() {

    /**
     * Method implemented by the subclass to perform the actual parsing.
     *
     * @param parser XML parser.
     *
     * @return The parsed businessobject.
     */
    override fun doParse(parser: XmlPullParser): RemoteTemperatureSensorItem {
        // Missing id, index and paired-id attributes fall back to -1, and getInteger's result is
        // converted with toInt.
        val rtsID : Int = getInteger(parser,"did", -1).toInt()
        val rtsCalIndex : Int = getInteger(parser, "cid", -1).toInt()
        val rtsDescription : String = getString(parser, "desc", "")
        val isRtsPaired : Boolean = getBoolean(parser,"paired", false)
        val pairedRtsID : Int = getInteger(parser, "pdid", -1).toInt()
        val maliciousTamperAlarm : Boolean = getBoolean(parser, "mal", false)
        val currentRTSTemperature : Double = getDouble(parser,"temp", 0.0)
        // Step falls back to 1.0 when absent, while temperature falls back to 0.0.
        val rtsStep : Double = getDouble(parser,"step", 1.0)
        val isIOTtrial : Boolean = getBoolean(parser,"iott", false)
        val isUpdateCertificateWillSuspended : Boolean = getBoolean(parser,"ucws", false)
        val isHealthRiskAlarmVisible : Boolean = getBoolean(parser, "hrv", false)
        val showHumoString : Boolean = getBoolean(parser,"shd", false)
        val indoorHumidity : Int = getInteger(parser, "humid", 0).toInt()
        // Unit falls back to 1 and humidity to 0 when missing.
        val rtsTemperatureUnit : Int = getInteger(parser,"tu", 1).toInt()

        // Arguments are positional, so their order must match the constructor's parameters;
        // swapping same-typed values such as rtsID and pairedRtsID would still compile but
        // mislabel data.
        val remoteTemperatureSensorItem = RemoteTemperatureSensorItem(rtsID, rtsCalIndex, rtsDescription ,isRtsPaired,pairedRtsID,
            maliciousTamperAlarm, currentRTSTemperature, rtsStep, isIOTtrial, isUpdateCertificateWillSuspended,
            isHealthRiskAlarmVisible, showHumoString,indoorHumidity, rtsTemperatureUnit)

        return remoteTemperatureSensorItem
    }
}
