package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.JsonClass

/**
 * The reply to DonateSavedClips.
 */
@JsonClass(generateAdapter = true)
class DonateSavedClipsResponseV2 : BaseMwsResponse()
