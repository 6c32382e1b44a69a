/*
 * Changes the temperature mode and programming mode of one thermostat, optionally with one or two
 * target temperatures, and parses the JSON reply into a SetThermostatModeResponse. The three
 * constructors chain, and each calls the shorter one before adding its own field. A longer form
 * therefore always carries every field of the shorter ones. The reply goes through the same read,
 * log, parse and close steps as the other thermostat requests.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.request

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.SetThermostatModeResponse
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

class SetThermostatModeRequest: BaseTokenRequest<SetThermostatModeResponse> {

    override fun getAction(): String{
        return "SetThermostatMode"
    }

    override fun useJson() = true

    constructor(id: Int, deviceId: Int, desiredTemperatureMode: Int, desiredProgrammingMode: Int, addToPendingCommands: Boolean) : super(id){
        setPostData("DeviceId", deviceId.toString())
        setPostData("DesiredTemperatureMode", desiredTemperatureMode.toString())
        setPostData("DesiredProgrammingMode", desiredProgrammingMode.toString())
        // Boolean.toString gives "true" or "false", so that is the exact text sent for
        // AddToPendingCommands.
        setPostData("AddToPendingCommands", addToPendingCommands.toString())
    }

    /**
     * Double.toString keeps a decimal point, so 72.0 is sent as "72.0", not "72".
     */
    constructor(id: Int, deviceId: Int, desiredTemperatureMode: Int, desiredProgrammingMode: Int, desiredTemperature: Double, addToPendingCommands: Boolean) : this(id, deviceId, desiredTemperatureMode, desiredProgrammingMode, addToPendingCommands){
        setPostData("DesiredTemperature", desiredTemperature.toString())
    }

    /**
     * This form sends both DesiredTemperature and DesiredLowTemperature; for 75.0 and 68.0 they
     * are "75.0" and "68.0", alongside the four fields from the first constructor.
     */
    constructor(id: Int, deviceId: Int, desiredTemperatureMode: Int, desiredProgrammingMode: Int, desiredTemperature: Double, desiredLowTemperature: Double, addToPendingCommands: Boolean) : this(id, deviceId, desiredTemperatureMode, desiredProgrammingMode, desiredTemperature, addToPendingCommands){
        setPostData("DesiredLowTemperature", desiredLowTemperature.toString())
    }

    override fun doExtractResponse(response: Response): SetThermostatModeResponse? {
        val isDebugMode = buildConfigHelper.isDebug
        val stringResponse = if (response.body != null) InputStreamReader(response.body!!.byteStream(), Charset.forName("UTF-8")) else null
        val reader = BufferedReader(stringResponse)
        val jsonString = StringBuilder()
        var line: String? = null
        // Lines are read to end of stream and concatenated with no separator before parsing.
        do {
            line = reader.readLine()

            if (line == null) {
                break
            }

            jsonString.append(line)
        } while (true)

        stringResponse?.close()
        reader.close()

        if (isDebugMode) {
            BaseLogger.pi(jsonString.toString())
        }

        // The adapter is looked up from JSONParser.moshi on every call rather than kept in a
        // field.
        val setThermostatModeObjectAdapter = JSONParser.moshi.adapter(SetThermostatModeResponse::class.java)
        val setThermostatModeObject = setThermostatModeObjectAdapter.fromJson(jsonString.toString())

        response.close()

        return setThermostatModeObject
    }

}
