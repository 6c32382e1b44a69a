/*
 * Moshi-parsed reply carrying a saved clip's URL.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetSavedClipUrlResponse(
    @Json(name = "ClipUrl") var clipUrl: String = ""
) : BaseSavedClipResponse()
