/*
 * Holds the Nami SDK settings from the configuration call: country code, client ID and base URL,
 * each empty when absent from the JSON.
 */
package com.lorvirio.alarmmobile.android.feature.nami.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetNamiSdkConfigurationResponse(
        @param:Json(name = "countryCode") val countryCode: String = "",
        @param:Json(name = "clientId") val clientId: String = "",
        @param:Json(name = "baseUrl") val baseUrl: String = "") : BaseMicroApiResponse()
