/*
 * Requests the iQ router's Wi-Fi network list under the GetIQRouterWifiNetworks action and decodes
 * the reply itself. The whole body is read into one string, logged only in debug builds, then
 * decoded by the shared Moshi adapter into a network list response.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.request

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterWifiNetworksListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

/**
 * Fetches a list of the Wi-Fi networks broadcasted by the iQ router available for the account.
 */
class GetIQRouterWifiNetworksListRequest protected constructor() : BaseTokenRequest<GetIQRouterWifiNetworksListResponse>(0) {

    override fun getAction(): String = "GetIQRouterWifiNetworks"

    override fun useJson(): Boolean = true

    /**
     * The result is null when the body is the JSON literal null. Decoding errors thrown by
     * fromJson reach the caller.
     */
    override fun doExtractResponse(response: Response): GetIQRouterWifiNetworksListResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val debug = buildConfigHelper.isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads until the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            // readLine drops line terminators, so the joined text has no newlines. The JSON still
            // decodes, because line breaks between tokens are only whitespace.
            builder.append(line)
        }
        stream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (debug) {
            BaseLogger.pi(json)
        }
        val result = JSONParser.moshi.adapter(GetIQRouterWifiNetworksListResponse::class.java).fromJson(json)
        // The response is closed only after its body has been fully read and decoded.
        response.close()
        return result
    }
}
