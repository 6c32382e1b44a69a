package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * DeleteSavedClips response
 */
@JsonClass(generateAdapter = true)
class DeleteSavedClipsResponse(
    @Json(name = "SavedClipsFound")
    val savedClipsFound: Boolean
): BaseCommandResponse()
