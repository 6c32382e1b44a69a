/*
 * Builds the authenticated request that turns one smart arming rule on or off by its id and parses
 * the reply into an UpdateSmartArmingRuleStateByIdResponse. Both values are set as post data at
 * construction. The HTTP response is later handed to doExtractResponse, which reads the whole
 * body, logs it in debug builds and hands it to Moshi.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.request

import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.UpdateSmartArmingRuleStateByIdResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

class UpdateSmartArmingRuleStateByIdRequest(
    id: Int,
    ruleId: Int,
    isEnabled: Boolean
) : BaseTokenRequest<UpdateSmartArmingRuleStateByIdResponse>(id) {
    init {
        setPostData(
            "RuleId",
            ruleId.toString())
        // Both values are sent as text, so enabling rule 7 posts RuleId "7" and IsEnabled "true".
        setPostData(
            "IsEnabled",
            isEnabled.toString())
    }

    override fun getAction(): String =
        "UpdateSmartArmingRuleStateById"

    override fun useJson(): Boolean {
        return true
    }

    override fun doExtractResponse(response: Response): UpdateSmartArmingRuleStateByIdResponse {
        val stream: InputStream? = response.body?.byteStream()
        val parser = JSONParser
        val debug = buildConfigHelper.isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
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
        val result = parser.moshi.adapter(UpdateSmartArmingRuleStateByIdResponse::class.java).fromJson(json)
        // Closed only after parsing, when the body text is already held in json.
        response.close()
        // Throws if the body was the JSON literal null, since fromJson returns null then.
        return result as UpdateSmartArmingRuleStateByIdResponse
    }

    companion object
}
