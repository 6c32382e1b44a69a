/*
 * Builds a token-based request that posts a device id, a list of temperature sensor ids and a
 * remote temperature algorithm type, then decodes the JSON reply. The constructor stores the three
 * post fields through setPostData, so they are in place before the request can be sent.
 * doExtractResponse reads the whole body into one string, logs it only in debug builds, and
 * decodes it with the Moshi instance held by JSONParser. The response is closed after decoding.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.request

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.SetThermostatTemperatureSensorsResponse

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response
import okhttp3.ResponseBody

class SetThermostatTemperatureSensorsRequest(customerId: Int, deviceId: Int, tempSensorIds: List<Int>, remoteTempAlgorithmType: Int) :
        BaseTokenRequest<SetThermostatTemperatureSensorsResponse>(customerId) {

    init {
        setPostData(KEY_DEVICE_ID, deviceId.toString())
        // StringUtils.buildIntegerList turns the id list into one string, since every post field
        // here is passed as a string.
        val temperatureSensors = StringUtils.buildIntegerList(tempSensorIds)
        setPostData(KEY_TEMP_SENSOR, temperatureSensors)
        setPostData(KEY_TEMP_SENSOR_ALGO, remoteTempAlgorithmType.toString())
    }

    override fun getAction(): String = "SetThermostatTemperatureSensors"

    override fun doExtractResponse(response: Response): SetThermostatTemperatureSensorsResponse? {
        val body: ResponseBody? = response.body
        val stream: InputStream? = body?.byteStream()
        val parser = JSONParser
        val debug = buildConfigHelper.isDebug
        // The charset is named explicitly, so decoding does not depend on the platform default.
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads the body line by line, stopping at the end.
        while (true) {
            val line = bufferedReader.readLine()
            // Lines are joined with no separator, so line breaks in the body are dropped.
            if (line == null) {
                break
            }
            builder.append(line)
        }
        // Once the whole body has been read into builder, the stream and both readers are closed.
        stream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        // The raw JSON is logged only when buildConfigHelper reports a debug build.
        if (debug) {
            BaseLogger.pi(json)
        }
        // Moshi's fromJson can return null, for example when the body is the JSON literal null, so
        // the result is nullable. The also block closes the response after decoding.
        return parser.moshi.adapter(SetThermostatTemperatureSensorsResponse::class.java).fromJson(json).also {
            response.close()
        }
    }

    override fun useJson(): Boolean = true

    companion object {
        private const val KEY_DEVICE_ID = "DeviceId"
        private const val KEY_TEMP_SENSOR = "TemperatureSensors"
        private const val KEY_TEMP_SENSOR_ALGO = "RemoteTempAlgorithmType"
    }
}
