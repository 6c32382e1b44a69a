/*
 * Defines the GetStreamPreloadProperties web service request. The constructor posts the recently
 * streamed MAC addresses, and doExtractResponse reads the JSON body and parses it with Moshi into
 * a GetStreamPreloadPropertiesResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.preloading.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.preloading.webservice.response.GetStreamPreloadPropertiesResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

class GetStreamPreloadPropertiesRequest(
    requestId: Int,
    recentlyStreamedMacAddresses: ArrayList<String>
) : BaseTokenRequest<GetStreamPreloadPropertiesResponse>(requestId) {
    init {
        // The MAC address list is collapsed into a single string by StringUtils. The post field is
        // set even when the list is empty.
        val macAddressList = StringUtils.buildStringList(recentlyStreamedMacAddresses)
        setPostData("RecentlyStreamedMacAddresses", macAddressList)
    }

    override fun getAction(): String {
        return "GetStreamPreloadProperties"
    }

    override fun doExtractResponse(response: Response): GetStreamPreloadPropertiesResponse {
        val stream: InputStream? = response.body?.byteStream()
        val debug = buildConfigHelper.isDebug()
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the body
        while (true) {
            // readLine drops line terminators, and the lines are appended with nothing between
            // them. Valid JSON stays valid, because whitespace between JSON tokens is optional.
            val line = bufferedReader.readLine()
            if (line == null) break
            builder.append(line)
        }
        stream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        // The raw body is logged only when the build is a debug build, using the flag read before
        // the body was read.
        if (debug) {
            BaseLogger.pi(json)
        }
        // The generated adapter for the response class parses the whole joined string in one call.
        val parsed = JSONParser.moshi.adapter(GetStreamPreloadPropertiesResponse::class.java).fromJson(json)
        response.close()
        return parsed as GetStreamPreloadPropertiesResponse
    }

    override fun useJson(): Boolean {
        return true
    }
}
