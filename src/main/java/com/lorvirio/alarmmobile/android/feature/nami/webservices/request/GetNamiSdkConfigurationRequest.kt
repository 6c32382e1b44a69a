/*
 * Describes one GET call to the Nami micro API at a fixed configuration path and turns its body
 * into a GetNamiSdkConfigurationResponse. The base MicroApiRequest reads the overridden type,
 * method, path and parameters. doExtractResponse then reads the whole body as UTF-8 text, closes
 * the readers, optionally logs the text, and hands it to the shared Moshi instance for parsing.
 */
package com.lorvirio.alarmmobile.android.feature.nami.webservices.request

import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.GetNamiSdkConfigurationResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

class GetNamiSdkConfigurationRequest @JvmOverloads constructor(msaManager: IMultiSystemAccessManager = MultiSystemAccessManager())
    : MicroApiRequest<GetNamiSdkConfigurationResponse>(msaManager) {

    override val microApiType: MicroApiEnum
        get() = MicroApiEnum.Nami

    override val requestMethod: RequestMethodEnum
        get() = RequestMethodEnum.GET

    override val requestPath: String
        get() = "api/v1/Configuration/Sdk"

    /**
     * Built once per instance with constant values; true.toString() yields the text "true".
     */
    override val requestParams: HashMap<String, String> = hashMapOf(
            "isPrereleaseClient" to true.toString(),
            "sdkPackage" to "sdk-ui-extensions",
            "sdkVersion" to "2.0.0"
    )

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetNamiSdkConfigurationResponse? {
        val inputStream = response.body?.byteStream()
        val parser = JSONParser

        val builder = StringBuilder()
        val json = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(json)

        // Reads until the end of the stream
        do {
            // readLine strips line terminators, so multi-line JSON is joined into one line; null
            // at end of stream ends the loop.
            val stringBuilder = bufferedReader.readLine() ?: break
            builder.append(stringBuilder)
        } while (true)

        if (inputStream != null) {
            inputStream.close()
        }
        json.close()
        bufferedReader.close()
        val result = builder.toString()
        if (buildConfigHelper.isDebug) {
            BaseLogger.pi(result)
        }

        // Parsing uses the adapter Moshi resolves for GetNamiSdkConfigurationResponse; malformed
        // text makes fromJson throw, and missing fields take their empty-string defaults.
        val adapter = parser.moshi
                    .adapter(GetNamiSdkConfigurationResponse::class.java)
        val responseObject = adapter.fromJson(result)
        response.close()

        return responseObject
    }

    companion object
}
