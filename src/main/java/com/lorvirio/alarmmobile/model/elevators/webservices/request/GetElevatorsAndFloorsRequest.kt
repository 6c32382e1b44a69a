/*
 * Defines the GetElevatorsAndFloors action as a BaseTokenRequest subclass whose reply is JSON. The
 * whole body is read as UTF-8 text and logged in debug builds. Moshi then maps it to a
 * GetElevatorsAndFloorsResponse.
 */
package com.lorvirio.alarmmobile.model.elevators.webservices.request

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.elevators.webservices.response.GetElevatorsAndFloorsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

class GetElevatorsAndFloorsRequest protected constructor() : BaseTokenRequest<GetElevatorsAndFloorsResponse>(0) {

    override fun getAction(): String {
        return "GetElevatorsAndFloors"
    }

    override fun doExtractResponse(response: Response): GetElevatorsAndFloorsResponse? {
        val inputStream: InputStream? = response.body?.byteStream()
        val debug = buildConfigHelper.isDebug
        // The !! throws a NullPointerException when the response has no body, so a reply without a
        // body fails here rather than yielding null.
        val reader: Reader = InputStreamReader(inputStream!!, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Lines are joined without separators; reading stops at the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        inputStream.close()
        reader.close()
        bufferedReader.close()
        // For example, a body split over the lines "{" and "}" becomes "{}". JSON parsing does not
        // depend on the removed line breaks.
        val jsonString = builder.toString()
        if (debug)
            BaseLogger.pi(jsonString)
        val jsonAdapter = JSONParser.moshi.adapter(GetElevatorsAndFloorsResponse::class.java)
        // fromJson returns null for a JSON null literal and throws on malformed input.
        val obj = jsonAdapter.fromJson(jsonString)
        response.close()
        return obj
    }

    override fun useJson(): Boolean {
        return true
    }
}
