/*
 * Reads thermostats from XML, with getListElementName naming "t" as the list element.
 * doParseListElement builds each item in two passes. First it reads the flat state from the tag's
 * attributes. Then it walks the tag's children to collect fan modes, energy events and per-type
 * schedule presets. Finally it copies the immutable item with those children filled in. The
 * private intList helper parses every comma-separated attribute.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.thermostat.businessobject.FanMode
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyItem
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatItem
import org.xmlpull.v1.XmlPullParser

/**
 * The thermostat list ("t" elements, each with its device id "did" and "ucws" while a command awaits its new state), as
 * RemoteTemperatureSensorItemListParser reads the sensor list. A thermostat's state is in its attributes; its fan
 * modes ("fml"), energy events ("etl") and schedule presets ("sp") are child lists.
 */
class ThermostatItemListParser : ArrayListParser<ThermostatItem>() {

    override fun doParseListElement(parser: XmlPullParser): ThermostatItem {
        // When an attribute is absent, the defaults are id -1, temperature units 1 and setpoint
        // step 1.0; everything else becomes 0, false or empty.
        val item = ThermostatItem(
            id = getInteger(parser, "did", -1).toInt(),
            updateCommandWasSent = getBoolean(parser, "ucws", false),
            description = getString(parser, "desc", ""),
            temperatureMode = getInteger(parser, "tm", 0),
            programmingMode = getInteger(parser, "pm", 0),
            currentFanMode = getInteger(parser, "fm", 0),
            acSetBack = getDouble(parser, "csp", 0.0),
            heaterSetBack = getDouble(parser, "hsp", 0.0),
            forwardingAmbientTemperature = getDouble(parser, "temp", 0.0),
            tempUnits = getInteger(parser, "tu", 1),
            minValidCoolTemp = getInteger(parser, "mincool", 0),
            maxValidCoolTemp = getInteger(parser, "maxcool", 0),
            minValidHeatTemp = getInteger(parser, "minheat", 0),
            maxValidHeatTemp = getInteger(parser, "maxheat", 0),
            autoSetpointBuffer = getDouble(parser, "asb", 0.0),
            setpointStepValue = getDouble(parser, "step", 1.0),
            supportsFanMode = getBoolean(parser, "sfm", false),
            supportedFanModesList = ArrayList(intList(parser, "sfml")),
            supportedTemperatureModeList = intList(parser, "stml"),
            supportsSchedules = getBoolean(parser, "ss", false),
            needsSetup = getBoolean(parser, "ns", false),
            supportsRemoteTempSensorPairing = getBoolean(parser, "srts", false),
            selectedRemoteTemperatureSensorIdsList = intList(parser, "rtsids"),
            isInMalfunction = getBoolean(parser, "mal", false),
            troubleConditionType = getInteger(parser, "tct", 0)
        )
        var fanModes: List<FanMode> = emptyList()
        var events: List<ThermostatEventTransparencyItem> = emptyList()
        // Setpoints are keyed by preset type. A preset whose "csp" or "hsp" is missing or not
        // numeric adds no entry, so a type can appear in one map and not the other.
        val coolPresets = HashMap<Int, Double>()
        val heatPresets = HashMap<Int, Double>()
        val coolPresetSensors = HashMap<Int, List<Int>>()
        val heatPresetSensors = HashMap<Int, List<Int>>()
        // The depth of the "t" start tag marks where this element ends. The loop stops only at the
        // END_TAG at that same depth, so end tags of nested child lists do not stop it early.
        // END_DOCUMENT ends it on truncated input.
        val depth = parser.depth
        var event = parser.next()
        while (!(event == XmlPullParser.END_TAG && parser.depth == depth) && event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                // Child tags other than these three are stepped over one event at a time.
                when (parser.name) {
                    "fml" -> fanModes = FanModeItemListParser().parse(parser)
                    "etl" -> events = ThermostatEventTransparencyItemListParser().parse(parser)
                    // A schedule preset: setpoint type "t" (1 away, 2 home, 3 sleep), its setpoints
                    // "csp"/"hsp" and the sensors each reads ("crts"/"hrts").
                    "sp" -> {
                        val type = getInteger(parser, "t", 0)
                        getString(parser, "csp", "").toDoubleOrNull()?.let { coolPresets[type] = it }
                        getString(parser, "hsp", "").toDoubleOrNull()?.let { heatPresets[type] = it }
                        // Sensor lists are stored for every preset, even empty ones. A later
                        // preset with the same type overwrites the earlier entries.
                        coolPresetSensors[type] = ArrayList(intList(parser, "crts"))
                        heatPresetSensors[type] = ArrayList(intList(parser, "hrts"))
                    }
                }
            }
            event = parser.next()
        }
        // Empty setpoint maps become null, while the sensor maps stay non-null even when empty.
        return item.copy(
            supportedFanModeAndDurationList = fanModes, eventTransparencyList = events,
            coolPresetSetpointMap = coolPresets.takeIf { it.isNotEmpty() }, heatPresetSetpointMap = heatPresets.takeIf { it.isNotEmpty() },
            coolPresetRtsMap = coolPresetSensors, heatPresetRtsMap = heatPresetSensors
        )
    }

    /** A comma-separated list of numbers in attribute [name]. */
    private fun intList(parser: XmlPullParser, name: String): List<Int> =
        getString(parser, name, "").split(',').mapNotNull { it.trim().toIntOrNull() }

    override fun getListElementName(): String = "t"
}
