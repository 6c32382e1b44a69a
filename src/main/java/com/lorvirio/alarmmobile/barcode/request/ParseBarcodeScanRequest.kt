/*
 * Sends the scanned text and the parse kind as post fields of the ParseBarcodeScan action, in JSON
 * form, and turns the reply body into a ParseBarcodeScanResponse.
 */
package com.lorvirio.alarmmobile.barcode.request

import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType
import com.lorvirio.alarmmobile.barcode.response.ParseBarcodeScanResponse
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.request.BaseActionRequest
import org.json.JSONObject
import java.io.InputStream

/**
 * Asks the server to read a scanned code as the given kind. The reply is a JSON object
 * {"IsValid": true, "ParsedValue": "..."}.
 */
class ParseBarcodeScanRequest(
    private val BuildConfigHelper: BuildConfigHelper,
    barcodeScanContents: String,
    type: ParseBarcodeScanType
) : BaseActionRequest<ParseBarcodeScanResponse>() {

    init {
        setPostData("BarcodeScanContents", barcodeScanContents)
        // The kind travels as its number, so Camera is sent as "1".
        setPostData("ParseBarcodeScanType", type.type.toString())
    }

    override fun getAction(): String = "ParseBarcodeScan"

    override fun getBuildConfigHelper(): BuildConfigHelper = BuildConfigHelper

    override fun useJson(): Boolean = true

    /**
     * The whole body is read as one JSON object; text that is not JSON throws JSONException. A
     * missing IsValid reads as false, and a missing or JSON null ParsedValue gives null instead of
     * optString's "null" text.
     */
    override fun doExtractResponse(inputStream: InputStream): ParseBarcodeScanResponse {
        val reply = JSONObject(inputStream.bufferedReader().readText())
        return ParseBarcodeScanResponse(
            reply.optBoolean("IsValid", false),
            if (reply.isNull("ParsedValue")) null else reply.optString("ParsedValue")
        )
    }
}
