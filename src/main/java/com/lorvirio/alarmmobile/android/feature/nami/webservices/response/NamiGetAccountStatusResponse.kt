/*
 * Holds an account status string from the Nami service, empty when the JSON omits it.
 */
package com.lorvirio.alarmmobile.android.feature.nami.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NamiGetAccountStatusResponse(val status: String = "") : BaseMicroApiResponse()
