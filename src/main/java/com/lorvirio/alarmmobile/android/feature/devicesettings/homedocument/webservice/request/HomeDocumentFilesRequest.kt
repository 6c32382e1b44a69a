/*
 * Builds a GET call to the DocumentStorage micro API that fetches document files by id, and parses
 * the reply into a HomeDocumentFilesResponse. The base request reads the path, method and
 * parameters declared here and passes the network response to doExtractResponse. That method
 * collects the body as UTF-8 text, logs it in debug builds and parses it with the shared Moshi
 * adapter.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentFilesResponse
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

class HomeDocumentFilesRequest(private val documentFileIds: String) : MicroApiRequest<HomeDocumentFilesResponse>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.DocumentStorage

    override val requestPath: String = "api/v1/DocumentFiles"

    override val requestMethod: RequestMethodEnum = RequestMethodEnum.GET

    /**
     * documentFileIds is sent exactly as given, as one string that this code never splits or
     * checks. The map is rebuilt on each access.
     */
    override val requestParams: HashMap<String, String>
        get() = hashMapOf(
                "documentFileIds" to documentFileIds
        )

    /**
     * Gives null for a JSON null body. Malformed or mismatched JSON makes Moshi throw rather than
     * return null.
     */
    override fun doExtractResponse(response: Response): HomeDocumentFilesResponse? {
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

        // Logging happens before parsing, so in debug builds the raw text is recorded even when
        // the Moshi step then fails.
        if (shouldLog) {
            BaseLogger.pi(responseString)
        }

        val attributeResponse = JSONParser.moshi.adapter(HomeDocumentFilesResponse::class.java).fromJson(responseString)

        response.close()

        return attributeResponse
    }

}
