/*
 * Builds the token request that asks for the customer's camera installation progress. It overrides
 * response extraction so the raw reply stream is parsed directly by
 * GetCameraInstallationProgressResponseJsonAdapter, using the shared JSONParser.moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationProgressResponse
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationProgressResponseJsonAdapter
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okio.buffer
import okio.source
import java.io.InputStream

/**
 * Asks how far the system's camera installations have got. The reply is JSON.
 */
class GetCameraInstallationProgressRequest(customerId: Int) : BaseTokenRequest<GetCameraInstallationProgressResponse>(customerId) {

    override fun getAction(): String = "GetCameraInstallationProgress"

    override fun useJson(): Boolean = true

    /**
     * The stream is wrapped in a buffered Okio source for Moshi. A body that is not a JSON object
     * makes the adapter's beginObject throw instead of returning a response.
     */
    override fun doExtractResponse(inputStream: InputStream): GetCameraInstallationProgressResponse =
        GetCameraInstallationProgressResponseJsonAdapter(JSONParser.moshi).fromJson(inputStream.source().buffer())!!
}
