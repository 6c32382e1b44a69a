/*
 * Requests the GetAllCameraPrivacyModeInfo action for a customer and turns its reply into a
 * GetAllCameraPrivacyModeInfoResponse. The token-based request setup comes from BaseTokenRequest.
 * doExtractResponse first reads the whole body as UTF-8 text and closes the readers. It then logs
 * the text in debug builds and parses it with the shared Moshi instance. The OkHttp response is
 * closed only after parsing returns.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.response.GetAllCameraPrivacyModeInfoResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

class GetAllCameraPrivacyModeInfoRequest(customerId: Int) :
    BaseTokenRequest<GetAllCameraPrivacyModeInfoResponse>(customerId) {

    override fun getAction(): String = "GetAllCameraPrivacyModeInfo"

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetAllCameraPrivacyModeInfoResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val parser = JSONParser
        val debug = buildConfigHelper.isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the body
        while (true) {
            // readLine strips line breaks, so a body spread over several lines is joined with
            // nothing between them; JSON treats those breaks only as whitespace between tokens.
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
        // The text is fully read before this parse. A body holding the JSON literal null gives a
        // null result.
        val result = parser.moshi.adapter(GetAllCameraPrivacyModeInfoResponse::class.java).fromJson(json)
        response.close()
        return result
    }

    override fun useJson(): Boolean {
        return true
    }
}
