/*
 * Builds the authenticated request that deletes one smart arming rule by its id and turns the
 * reply body into a DeleteSmartArmingRuleResponse. The rule id is set as post data when the object
 * is constructed, and doExtractResponse later receives the HTTP response, reads the whole body,
 * logs it in debug builds and parses it with Moshi.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.request

import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.DeleteSmartArmingRuleResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

class DeleteSmartArmingRuleRequest(
    id: Int,
    ruleId: Int
) : BaseTokenRequest<DeleteSmartArmingRuleResponse>(id) {
    init {
        // The id is sent as text, so rule 42 goes out as "42".
        setPostData(
            "RuleId",
            ruleId.toString())
    }

    override fun getAction(): String =
        "DeleteSmartArmingRule"

    override fun useJson(): Boolean {
        return true
    }

    override fun doExtractResponse(response: Response): DeleteSmartArmingRuleResponse {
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
            // Lines are appended without their breaks; JSON cannot hold a raw line break inside a
            // string, so the joined text keeps the same meaning.
            builder.append(line)
        }
        stream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (debug) {
            BaseLogger.pi(json)
        }
        val result = parser.moshi.adapter(DeleteSmartArmingRuleResponse::class.java).fromJson(json)
        response.close()
        // The cast throws if the body was the JSON literal null, because fromJson then returns
        // null.
        return result as DeleteSmartArmingRuleResponse
    }

    companion object
}
