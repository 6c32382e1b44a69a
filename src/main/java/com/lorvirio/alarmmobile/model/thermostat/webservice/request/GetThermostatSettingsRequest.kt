/*
 * Fetches the settings of one thermostat, identified by the DeviceId post field set in init, and
 * parses the JSON reply into a GetThermostatSettingsResponse. doExtractResponse reads the body to
 * its end as UTF-8 and logs the text in debug builds. It then parses the text through
 * JSONParser.moshi and closes the response before returning.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.request

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetThermostatSettingsResponse
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

class GetThermostatSettingsRequest(id: Int, deviceId: Int) : BaseTokenRequest<GetThermostatSettingsResponse>(id) {

    init{
        setPostData("DeviceId", deviceId.toString())
    }

    override fun getAction(): String{
        return "GetThermostatSettings"
    }

    override fun useJson() = true

    override fun doExtractResponse(response: Response): GetThermostatSettingsResponse? {
        val isDebugMode = buildConfigHelper.isDebug
        val stringResponse = if (response.body != null) InputStreamReader(response.body!!.byteStream(), Charset.forName("UTF-8")) else null
        val reader = BufferedReader(stringResponse)
        val jsonString = StringBuilder()
        var line: String? = null
        // Lines are joined with no separator until end of stream.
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

        val getThermostatSettingsObjectAdapter = JSONParser.moshi.adapter(GetThermostatSettingsResponse::class.java)
        // fromJson yields null when the body is the JSON literal null, which is why the return
        // type is nullable.
        val getThermostatSettingsObject = getThermostatSettingsObjectAdapter.fromJson(jsonString.toString())

        // The body stream is already closed by this point; this call also releases the OkHttp
        // response itself.
        response.close()

        return getThermostatSettingsObject
    }

}
