package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

/**
 * The response object parsed from the cancelVerifyFeatureStatus service.
 */
@JsonClass(generateAdapter = true)
class GetCancelVerifyFeatureStatusResponse(
    val cancelVerifyV2: Boolean
) : BaseMicroApiResponse()
