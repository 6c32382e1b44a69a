/*
 * Carries the continuous recording events read from the "ContinuousRecordingEvents" key and maps
 * them to ContinuousRecordingEvent objects. This response opts out of caching.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model.ContinuousRecordingEventDataModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GetContinuousRecordingEventsResponse(

    @Json(name = "ContinuousRecordingEvents")
    val continuousRecordingEventList: List<ContinuousRecordingEventDataModel>
) : BaseMwsResponse() {

    /**
     * Maps one entry at a time in list order, so an empty reply gives an empty list.
     */
    fun toContinuousRecordingEventList(): List<ContinuousRecordingEvent> =
        continuousRecordingEventList.map { it.toContinuousRecordingEvent() }

    override fun shouldCacheResponse() = false
}
