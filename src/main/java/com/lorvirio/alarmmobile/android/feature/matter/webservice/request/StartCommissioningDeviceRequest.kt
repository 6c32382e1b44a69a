/*
 * Builds the POST that starts commissioning a device in an existing session and decodes the reply.
 * The session id goes into the path and the body fields into a JSON object, with the Wi-Fi name
 * and password nested under wifiInfo. The reply is read as text, logged in debug builds, then
 * parsed with Moshi.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.request

import com.lorvirio.alarmmobile.android.feature.matter.businessobject.StartCommissioningDeviceRequestBody
import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.StartCommissioningDeviceResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response
import org.json.JSONObject

internal class StartCommissioningDeviceRequest(sessionId: String, requestBody: StartCommissioningDeviceRequestBody) : MicroApiRequest<StartCommissioningDeviceResponse>() {
    override val microApiType: MicroApiEnum = MicroApiEnum.CustomerMatter
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST
    /**
     * For sessionId "abc" the path is api/v1/CommissioningSession/abc; the id is inserted as
     * given.
     */
    override val requestPath: String = "api/v1/CommissioningSession/$sessionId"

    override val requestBody: JSONObject = JSONObject().apply {
        put("fabricId", requestBody.fabricId)
        put("onboardingPayload", requestBody.onboardingPayload)
        put("wifiInfo", JSONObject().apply {
            put("ssid", requestBody.ssid)
            put("password", requestBody.password)
        })
        put("deviceName", requestBody.deviceName)
        // Negative expirations are sent as 0, so -30 becomes 0; zero and positive values pass
        // through unchanged.
        put("expirationInSeconds", requestBody.expirationInSeconds.coerceAtLeast(0))
    }

    override fun doExtractResponse(response: Response): StartCommissioningDeviceResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val parser = JSONParser
        val debug = buildConfigHelper.isDebug()
        // A response with no body throws a NullPointerException at the !! before any reading.
        val reader: Reader = InputStreamReader(stream!!, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            // readLine strips line breaks, so lines are joined without them; JSON allows raw line
            // breaks only between tokens, so parsing sees the same data.
            builder.append(line)
        }
        stream.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (debug) {
            BaseLogger.pi(json)
        }
        // fromJson yields null when the body is the JSON literal null.
        val result = parser.moshi.adapter(StartCommissioningDeviceResponse::class.java).fromJson(json)
        response.close()
        return result
    }
}
