/*
 * Builds a POST call to the DocumentStorage micro API that postpones a document's reminder using a
 * chosen preset, and parses the reply into a HomeDocumentReminderResponse. The base request reads
 * the path, method and the two numeric parameters from this class. It then passes the network
 * response to doExtractResponse, which collects the body as UTF-8 text and logs it in debug
 * builds. The text is then parsed with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentReminderResponse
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

class HomeDocumentReminderRequest(private val backendReferenceId: Long, private val postponeReminderPresetId: Int) : MicroApiRequest<HomeDocumentReminderResponse>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.DocumentStorage

    override val requestPath: String = "api/v1/DocumentReminder/Postpone"

    override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST

    /**
     * Both numbers are sent as decimal text. The documentId key carries backendReferenceId, so
     * arguments 42L and 3 give documentId=42 and postponeReminderPresetId=3.
     */
    override val requestParams: HashMap<String, String>
        get() = hashMapOf(
                "documentId" to backendReferenceId.toString(),
                "postponeReminderPresetId" to postponeReminderPresetId.toString()
        )

    /**
     * Returns null when the body is JSON null. Moshi throws on text that does not parse as this
     * response type.
     */
    override fun doExtractResponse(response: Response): HomeDocumentReminderResponse? {
        val responseInputStream: InputStream? = response.body?.byteStream()
        val shouldLog = buildConfigHelper.isDebug()

        val streamReader = InputStreamReader(responseInputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(streamReader)
        val sb = StringBuilder()
        var sCurrentLine: String?
        do {
            // Reading stops at end of stream. The lines read are concatenated with no separator.
            sCurrentLine = bufferedReader.readLine()
            if (sCurrentLine == null) {
                break
            }
            sb.append(sCurrentLine)
        } while (true)

        // All three readers are closed before logging and parsing, so the steps below work only on
        // the collected string.
        responseInputStream?.close()
        streamReader.close()
        bufferedReader.close()

        val responseString = sb.toString()

        if (shouldLog) {
            BaseLogger.pi(responseString)
        }

        // The adapter is fetched from the shared JSONParser.moshi on each call. A parse failure
        // throws here, before response.close is reached.
        val attributeResponse = JSONParser.moshi.adapter(HomeDocumentReminderResponse::class.java).fromJson(responseString)

        response.close()

        return attributeResponse
    }

}
