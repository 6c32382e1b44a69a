/*
 * Builds a parameter-free GET call to the DocumentStorage micro API that lists documents, and
 * parses the reply into a HomeDocumentListResponse. The base request takes the path, method and
 * the one fixed query flag from this class. It then passes the network response to
 * doExtractResponse. That method reads the body as UTF-8, logs it only when the build is a debug
 * build, and parses the text with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentListResponse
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

class HomeDocumentListRequest : MicroApiRequest<HomeDocumentListResponse>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.DocumentStorage

    override val requestPath: String = "api/v1/Documents/List"

    override val requestMethod: RequestMethodEnum = RequestMethodEnum.GET

    /**
     * The value is the fixed text "true", not a Boolean, and no constructor input can change it.
     * Every instance therefore sends the same parameters.
     */
    override val requestParams: HashMap<String, String>
        get() = hashMapOf(
                "supportTemplateGroups" to "true"
        )

    /**
     * The result is null when the body holds JSON null. Moshi throws if the text cannot be read as
     * a HomeDocumentListResponse.
     */
    override fun doExtractResponse(response: Response): HomeDocumentListResponse? {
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

        // The adapter is looked up on each call from the shared JSONParser.moshi rather than being
        // cached in this class.
        val attributeResponse = JSONParser.moshi.adapter(HomeDocumentListResponse::class.java).fromJson(responseString)

        response.close()

        return attributeResponse
    }

}
