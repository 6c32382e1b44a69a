/*
 * Requests the schedules of one thermostat for one temperature mode and parses the JSON reply into
 * a GetThermostatSchedulesResponse. The init block stores both integers as decimal strings under
 * DeviceId and TemperatureMode during construction. doExtractResponse then drains the body, logs
 * it in debug builds and parses it with Moshi.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.request

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetThermostatSchedulesResponse
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

class GetThermostatSchedulesRequest(id: Int, deviceId: Int, temperatureMode: Int) : BaseTokenRequest<GetThermostatSchedulesResponse>(id) {

    init{
        // For deviceId 42 and temperatureMode 1 the values are "42" and "1"; no range check is
        // made here.
        setPostData("DeviceId", deviceId.toString())
        setPostData("TemperatureMode", temperatureMode.toString())
    }

    override fun getAction(): String{
        return "GetThermostatSchedules"
    }

    override fun useJson() = true

    override fun doExtractResponse(response: Response): GetThermostatSchedulesResponse? {
        val isDebugMode = buildConfigHelper.isDebug
        val stringResponse = if (response.body != null) InputStreamReader(response.body!!.byteStream(), Charset.forName("UTF-8")) else null
        val reader = BufferedReader(stringResponse)
        val jsonString = StringBuilder()
        var line: String? = null
        // Reading stops at end of stream. Lines are concatenated with no separator before parsing.
        do {
            line = reader.readLine()

            if (line == null) {
                break
            }

            jsonString.append(line)
        } while (true)

        // Closing reader afterwards closes the same InputStreamReader again, which does nothing
        // for java.io readers.
        stringResponse?.close()
        reader.close()

        if (isDebugMode) {
            BaseLogger.pi(jsonString.toString())
        }

        val getThermostatSchedulesObjectAdapter = JSONParser.moshi.adapter(GetThermostatSchedulesResponse::class.java)
        val getThermostatSchedulesObject = getThermostatSchedulesObjectAdapter.fromJson(jsonString.toString())

        response.close()

        return getThermostatSchedulesObject
    }

}
