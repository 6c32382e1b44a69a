/*
 * Moshi's generated adapter reads the JSON "StoryItems" array into a list of StoryItem values on
 * top of the shared base response.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.StoryItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetStoriesResponse(
    @Json(name = "StoryItems")
    val storyItems: List<StoryItem>
) : BaseMwsResponse()
