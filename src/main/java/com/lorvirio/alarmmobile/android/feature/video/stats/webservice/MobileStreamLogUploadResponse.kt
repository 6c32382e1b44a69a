package com.lorvirio.alarmmobile.android.feature.video.stats.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

/**
 * The response to a video stream log upload. No values are expected in this response.
 */
@JsonClass(generateAdapter = true)
class MobileStreamLogUploadResponse : BaseMicroApiResponse()
