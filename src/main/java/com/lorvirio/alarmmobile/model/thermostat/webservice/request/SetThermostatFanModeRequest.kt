/*
 * Sends a new fan mode, and optionally a fan run time, for one thermostat and parses the JSON
 * reply into a SetThermostatFanModeResponse. Which post fields are set depends on the constructor
 * used. doExtractResponse follows the same read, log, parse and close sequence as the other
 * thermostat requests.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.request

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.SetThermostatFanModeResponse
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

class SetThermostatFanModeRequest: BaseTokenRequest<SetThermostatFanModeResponse> {

    override fun getAction(): String{
        return "SetThermostatFanMode"
    }

    override fun useJson() = true

    /**
     * The short form sends only DeviceId and DesiredFanMode; with id 1, deviceId 5 and fanMode 2
     * these are "5" and "2".
     */
    constructor(id: Int, deviceId: Int, fanMode: Int) : super(id){
        setPostData("DeviceId", deviceId.toString())
        setPostData("DesiredFanMode", fanMode.toString())
    }

    /**
     * This constructor delegates to the short one first, so the two base fields are always set
     * before DesiredFanDuration. With fanDuration 60 the request carries "5", "2" and "60".
     */
    constructor(id: Int, deviceId: Int, fanMode: Int, fanDuration: Int) : this(id, deviceId, fanMode){
        setPostData("DesiredFanDuration", fanDuration.toString())
    }

    override fun doExtractResponse(response: Response): SetThermostatFanModeResponse? {
        val isDebugMode = buildConfigHelper.isDebug
        val stringResponse = if (response.body != null) InputStreamReader(response.body!!.byteStream(), Charset.forName("UTF-8")) else null
        val reader = BufferedReader(stringResponse)
        val jsonString = StringBuilder()
        var line: String? = null
        // Reading stops at end of stream.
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

        val setThermostatFanModeObjectAdapter = JSONParser.moshi.adapter(SetThermostatFanModeResponse::class.java)
        val setThermostatFanModeObject = setThermostatFanModeObjectAdapter.fromJson(jsonString.toString())

        response.close()

        return setThermostatFanModeObject
    }

}
