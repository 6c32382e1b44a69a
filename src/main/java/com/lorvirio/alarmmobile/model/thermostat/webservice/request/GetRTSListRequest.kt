/*
 * Asks the server for the GetRTSList action and turns its reply into a GetRTSListResponse. The
 * class sets no post fields of its own. doExtractResponse reads the whole body as UTF-8 text and
 * logs it in debug builds. It then hands the text to JSONParser.moshi for parsing.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.request

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetRTSListResponse
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

/**
 * id, useCache and parseCachedDataOnFailure are forwarded unchanged to BaseTokenRequest; nothing
 * in this class reads them.
 */
class GetRTSListRequest(id: Int, useCache: Boolean, parseCachedDataOnFailure: Boolean) : BaseTokenRequest<GetRTSListResponse>(id, useCache, parseCachedDataOnFailure) {

    override fun getAction(): String{
        return "GetRTSList"
    }

    override fun useJson() = true

    override fun doExtractResponse(response: Response): GetRTSListResponse? {
        val isDebugMode = buildConfigHelper.isDebug
        val stringResponse = if (response.body != null) InputStreamReader(response.body!!.byteStream(), Charset.forName("UTF-8")) else null
        val reader = BufferedReader(stringResponse)
        val jsonString = StringBuilder()
        var line: String? = null
        // Reading stops at end of stream. Lines are joined with no separator, which JSON tolerates
        // because raw line breaks can't occur inside its strings.
        do {
            line = reader.readLine()

            if (line == null) {
                break
            }

            jsonString.append(line)
        } while (true)

        stringResponse?.close()
        reader.close()

        // Logging comes before parsing, so the raw text reaches the log even when Moshi rejects
        // it.
        if (isDebugMode) {
            BaseLogger.pi(jsonString.toString())
        }

        val getRTSListObjectAdapter = JSONParser.moshi.adapter(GetRTSListResponse::class.java)
        val getRTSListObject = getRTSListObjectAdapter.fromJson(jsonString.toString())

        response.close()

        return getRTSListObject
    }

}
