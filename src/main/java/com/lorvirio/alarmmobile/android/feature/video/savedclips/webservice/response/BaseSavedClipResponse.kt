package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json

/**
 * A reply about one saved clip: whether the server still holds it.
 */
open class BaseSavedClipResponse : BaseMwsResponse() {
    @Json(name = "SavedClipFound")
    var savedClipFound: Boolean = false
}
