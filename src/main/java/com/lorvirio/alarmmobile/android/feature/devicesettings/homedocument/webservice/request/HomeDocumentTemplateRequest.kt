/*
 * Builds a parameter-free GET call to the DocumentStorage micro API that fetches the document
 * template, and parses the reply into a HomeDocumentTemplateResponse. The base request reads the
 * service type, path and method from this class. It then passes the network response to
 * doExtractResponse, which reads the body as UTF-8 text and logs it in debug builds. The text is
 * then parsed with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentTemplateResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

class HomeDocumentTemplateRequest : MicroApiRequest<HomeDocumentTemplateResponse>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.DocumentStorage

    override val requestPath: String = "api/v1/Documents/Template"

    override val requestMethod: RequestMethodEnum = RequestMethodEnum.GET

    /**
     * This class declares no requestParams, so whatever the base class supplies by default is
     * used. The result is null for a JSON null body, and Moshi throws on text it cannot parse.
     */
    override fun doExtractResponse(response: Response): HomeDocumentTemplateResponse? {
        val responseInputStream: InputStream? = response.body?.byteStream()
        val shouldLog = buildConfigHelper.isDebug()

        val streamReader = InputStreamReader(responseInputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(streamReader)
        val sb = StringBuilder()
        var sCurrentLine: String?
        do {
            // A null line (end of stream) ends the loop. Earlier lines are joined with no separator.
            sCurrentLine = bufferedReader.readLine()
            if (sCurrentLine == null) {
                break
            }
            sb.append(sCurrentLine)
        } while (true)

        responseInputStream?.close()
        streamReader.close()
        bufferedReader.close()

        val responseString = sb.toString()

        // The raw text is logged before parsing, so debug builds record it even when the parse
        // below fails.
        if (shouldLog) {
            BaseLogger.pi(responseString)
        }

        // The adapter comes from the shared JSONParser.moshi on every call. The response is closed
        // only after this line returns.
        val attributeResponse = JSONParser.moshi.adapter(HomeDocumentTemplateResponse::class.java).fromJson(responseString)

        response.close()

        return attributeResponse
    }

}
