/*
 * Builds a DELETE call to the DocumentStorage micro API that removes one document, and turns the
 * reply into a HomeDocumentDeleteResponse. The MicroApiRequest base reads the service type, path,
 * method and parameters declared here, then passes the network response to doExtractResponse. That
 * method reads the whole body as UTF-8 text and logs it only in debug builds. It then hands the
 * text to the shared Moshi instance for parsing.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentDeleteResponse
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

class HomeDocumentDeleteRequest(private val documentId: String) : MicroApiRequest<HomeDocumentDeleteResponse>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.DocumentStorage

    override val requestPath: String = "api/v1/Documents"

    override val requestMethod: RequestMethodEnum = RequestMethodEnum.DELETE

    /**
     * The getter builds a new map on every read, holding only the documentId passed to the
     * constructor.
     */
    override val requestParams: HashMap<String, String>
        get() = hashMapOf(
                "documentId" to documentId
        )

    /**
     * Returns null when the body is the JSON literal null. Moshi throws instead when the text does
     * not parse as this response type.
     */
    override fun doExtractResponse(response: Response): HomeDocumentDeleteResponse? {
        val responseInputStream: InputStream? = response.body?.byteStream()
        val shouldLog = buildConfigHelper.isDebug()

        val streamReader = InputStreamReader(responseInputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(streamReader)
        val sb = StringBuilder()
        var sCurrentLine: String?
        do {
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

        if (shouldLog) {
            BaseLogger.pi(responseString)
        }

        val attributeResponse = JSONParser.moshi.adapter(HomeDocumentDeleteResponse::class.java).fromJson(responseString)

        // The body stream was already closed above. Closing the response here comes only after
        // parsing has produced its result.
        response.close()

        return attributeResponse
    }

}
