/*
 * Describes the AI activity search call as a POST micro-API request and decodes its reply. The
 * constructor builds the JSON body once from the SearchModel. doExtractResponse then reads the
 * whole response body as text, logs it in debug builds, and parses it into a SearchResponse.
 */
package com.lorvirio.alarmmobile.model.aisearch.webservice.request

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.activityhistory.businessobject.ActivityFilterCategoryItem
import com.lorvirio.alarmmobile.model.aisearch.businessobject.ActivitySearchCatalog
import com.lorvirio.alarmmobile.model.aisearch.businessobject.SearchModel
import com.lorvirio.alarmmobile.model.aisearch.webservice.response.SearchResponse
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

class SearchRequest(model: SearchModel) : MicroApiRequest<SearchResponse>() {
    override val microApiType: MicroApiEnum
        get() = MicroApiEnum.AiSearch

    override val requestMethod: RequestMethodEnum
        get() = RequestMethodEnum.POST

    override val requestPath: String
        get() = "api/v1/activity/search"

    override val requestBody: JSONObject?

    init {
        // context, userQuery and timestampWithOffsets are always sent. The two catalog arrays are
        // added only when their lists are non-empty, so an empty list produces no key at all
        // rather than [].
        requestBody = JSONObject().apply {
            put("context", model.context.value)
            put("userQuery", model.userQuery)
            put("timestampWithOffsets", model.timestampWithOffsets)

            if (model.catalogMws.isNotEmpty()) {
                // Moshi writes the list to a JSON string, which is reparsed into an org.json
                // JSONArray so it nests inside the body as an array instead of being inserted as a
                // quoted string.
                val jsonArray = JSONArray(Moshi.Builder().build().adapter<List<ActivityFilterCategoryItem>>(
                    Types.newParameterizedType(List::class.java, ActivityFilterCategoryItem::class.java)
                ).toJson(model.catalogMws))
                put("catalogMws", jsonArray)
            }
            if (model.catalog.isNotEmpty()) {
                val jsonArray = JSONArray(Moshi.Builder().build().adapter<List<ActivitySearchCatalog>>(
                    Types.newParameterizedType(List::class.java, ActivitySearchCatalog::class.java)
                ).toJson(model.catalog))
                put("catalog", jsonArray)
            }
        }
    }

    override fun doExtractResponse(response: Response): SearchResponse? {
        val inputStream = response.body?.byteStream()
        val isDebug = buildConfigHelper.isDebug()
        // Convert InputStream to String, reading to the end of the body
        val streamReader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val reader = BufferedReader(streamReader)
        val stringBuilder = StringBuilder()
        var line: String?
        while (true) {
            line = reader.readLine()
            if (line == null) break
            stringBuilder.append(line)
        }
        inputStream?.close()
        streamReader.close()
        reader.close()
        val jsonString = stringBuilder.toString()
        // The full response body is logged only when the build reports itself as debug.
        if (isDebug) {
            BaseLogger.pi(jsonString)
        }

        // Parsing goes through the shared JSONParser.moshi instance. The response is closed here,
        // and RequestProcessor's use block closes it when parsing throws.
        val result = JSONParser.moshi.adapter(SearchResponse::class.java)
            .fromJson(jsonString)
        response.close()
        return result
    }
}
