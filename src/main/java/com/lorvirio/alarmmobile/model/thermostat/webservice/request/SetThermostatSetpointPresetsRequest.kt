/*
 * Saves the heat and cool setpoints for one setpoint type of a thermostat, together with the
 * temperature sensors it uses, and parses the JSON reply into a
 * SetThermostatSetpointPresetsResponse. All five values are stored as post fields in init at
 * construction time. doExtractResponse then reads the body to its end, logs it in debug builds and
 * parses it with Moshi.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.request

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.SetThermostatSetpointPresetsResponse
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

class SetThermostatSetpointPresetsRequest(id: Int, deviceId: Int, setpointType: Int, heatSetpoint: Double, coolSetpoint: Double, tempSensorIds: String) : BaseTokenRequest<SetThermostatSetpointPresetsResponse>(id) {

    init{
        setPostData("DeviceId", deviceId.toString())
        setPostData("SetpointType", setpointType.toString())
        // Both setpoints go out through Double.toString, so 70.5 and 76.0 become "70.5" and
        // "76.0".
        setPostData("HeatSetpoint", heatSetpoint.toString())
        setPostData("CoolSetpoint", coolSetpoint.toString())
        // tempSensorIds is already a string and is passed on unchanged, with no formatting or
        // check.
        setPostData("TempSensorIds", tempSensorIds)
    }

    override fun getAction(): String{
        return "SetThermostatSetpointPresets"
    }

    override fun useJson() = true

    override fun doExtractResponse(response: Response): SetThermostatSetpointPresetsResponse? {
        val isDebugMode = buildConfigHelper.isDebug
        val stringResponse = if (response.body != null) InputStreamReader(response.body!!.byteStream(), Charset.forName("UTF-8")) else null
        val reader = BufferedReader(stringResponse)
        val jsonString = StringBuilder()
        var line: String? = null
        do {
            // Lines are joined with no separator until end of stream.
            line = reader.readLine()

            if (line == null) {
                break
            }

            jsonString.append(line)
        } while (true)

        // Closing stringResponse and then reader closes the same stream twice; the second close
        // does nothing.
        stringResponse?.close()
        reader.close()

        if (isDebugMode) {
            BaseLogger.pi(jsonString.toString())
        }

        val setThermostatSetpointPresetsObjectAdapter = JSONParser.moshi.adapter(SetThermostatSetpointPresetsResponse::class.java)
        val setThermostatSetpointPresetsObject = setThermostatSetpointPresetsObjectAdapter.fromJson(jsonString.toString())

        response.close()

        return setThermostatSetpointPresetsObject
    }

}
