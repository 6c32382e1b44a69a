/*
 * Sends the SetCameraPrivacyModeState action for one device of a customer and parses the reply
 * into a SetCameraPrivacyModeStateResponse. The customer and device ids go to
 * BaseDeviceIdTokenRequest, and the wanted state is added as post data when the object is built.
 * doExtractResponse reads the whole UTF-8 body, closes the readers, logs the text in debug builds,
 * and parses it with the shared Moshi instance. The response is closed after the parse.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.response.SetCameraPrivacyModeStateResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

class SetCameraPrivacyModeStateRequest(
    customerId: Int,
    deviceId: Int,
    isPrivacyModeActive: Boolean
) : BaseDeviceIdTokenRequest<SetCameraPrivacyModeStateResponse>(customerId, deviceId) {

    init {
        // The flag is sent under the post field IsActive in its Boolean text form, "true" or
        // "false". This runs once, when the request object is created.
        setPostData("IsActive", isPrivacyModeActive.toString())
    }

    override fun getAction(): String = "SetCameraPrivacyModeState"

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): SetCameraPrivacyModeStateResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val parser = JSONParser
        val debug = buildConfigHelper.isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the body
        while (true) {
            // Line breaks are dropped here, so several lines are joined directly.
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        stream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (debug) {
            BaseLogger.pi(json)
        }
        // A JSON null body yields a null result.
        val result = parser.moshi.adapter(SetCameraPrivacyModeStateResponse::class.java).fromJson(json)
        response.close()
        return result
    }

    override fun useJson(): Boolean {
        return true
    }
}
