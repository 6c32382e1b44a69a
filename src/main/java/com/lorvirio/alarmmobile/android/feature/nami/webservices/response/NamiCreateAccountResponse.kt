/*
 * Holds whether a Nami account already existed; the flag is false when the JSON omits it.
 */
package com.lorvirio.alarmmobile.android.feature.nami.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NamiCreateAccountResponse(val isAlreadyCreated: Boolean = false) : BaseMicroApiResponse()
