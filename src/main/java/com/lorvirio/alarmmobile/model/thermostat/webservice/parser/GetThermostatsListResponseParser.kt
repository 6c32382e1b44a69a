package com.lorvirio.alarmmobile.model.thermostat.webservice.parser

import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetThermostatsListResponse
import org.xmlpull.v1.XmlPullParser

/**
 * GetThermostatsList response parser.
 */
class GetThermostatsListResponseParser : BaseResponseParser<GetThermostatsListResponse>() {

    companion object {

        /**
         * The tag for the list of thermostat.
         */
        private const val THERMOSTAT_LIST_ELEMENT_NAME = "tl"

        /**
         * The tag for the list of remote temperature sensors (rts definitions).
         */
        private const val RTS_LIST_ELEMENT_NAME = "rtsl"
    }

    /**
     * Method implemented by the subclass to perform the actual parsing.
     *
     * @param parser XML parser.
     *
     * @return The parsed response.
     */
    override fun doParse(parser: XmlPullParser): GetThermostatsListResponse {
        val response = GetThermostatsListResponse()
        // "gtlr" is the root element read for this response. parseResponse fills the object passed
        // in, so the same instance is returned below.
        parseResponse("gtlr", response, parser)

        return response
    }

    /**
     * Handles custom attributes.
     *
     * @param genericResponse Response.
     * @param parser The parser.
     */
    protected override fun parseAttributes(genericResponse: GetThermostatsListResponse?, parser: XmlPullParser?) {
        // The base attributes are read first. A missing "ssrts" leaves the remote temperature
        // sensor card flag false.
        super.parseAttributes(genericResponse, parser)

         // Does the system/site has Show Remote Temp Sensor MobileApp Card
         genericResponse?.showRemoteTempSensorMobileAppCard = getBoolean(parser, "ssrts", false)
    }

    /**
     * Handles an inner node.
     *
     * @param elementName The element name.
     * @param genericResponse The business object of the response.
     * @param parser The parser.
     */
    protected override fun parseInnerNode(elementName: String?, genericResponse: GetThermostatsListResponse?, parser: XmlPullParser?) {
        // Only "tl" and "rtsl" get their own list parsers, and every other element falls through
        // to the base class. A new list tag needs its own branch above the else. The "rtsl" list
        // is parsed with the default item tag "rts".
        when (elementName) {
            // Thermostats list
            THERMOSTAT_LIST_ELEMENT_NAME ->
            {
                // Seting the thermostats list
                genericResponse?.thermostatsList = ThermostatItemListParser().parse(parser)
            }

            // Remote Temperature Sensors list
            RTS_LIST_ELEMENT_NAME ->
            {
                // Setting the remote temperature sensors list
                genericResponse?.remoteTemperatureSensorsList = RemoteTemperatureSensorItemListParser().parse(parser)
            }
            // Parse the rest of booleans, integers, strings etc.
            else -> super.parseInnerNode(elementName, genericResponse, parser)
        }
    }
}
