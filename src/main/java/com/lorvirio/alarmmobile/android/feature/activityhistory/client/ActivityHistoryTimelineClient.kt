package com.lorvirio.alarmmobile.android.feature.activityhistory.client

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilter
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2Response
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterResponse
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousCamera
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem
import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import java.util.Date

/** The client of the activity timeline: the selected system's event history, and saving its filters as a quick filter. */
interface ActivityHistoryTimelineClient : AlarmClient {
    suspend fun doGetEventHistoryRequest(
        customerId: Int,
        startDate: Date,
        endDate: Date,
        categoryFilters: List<CategoryFilterItem>,
        userFilters: Collection<String>,
    ): GetEventHistoryV2Response

    /** Null when the request failed. */
    suspend fun doCreateQuickFilterRequest(customerId: Int, quickFilter: QuickFilter): QuickFilterResponse?

    /** The filter catalog an AI search chooses from; null when the request failed. */
    suspend fun doGetCategorizedActivityFiltersRequest(customerId: Int): GetCategorizedActivityFiltersResponse?

    /** The system's cameras that record all the time; null when the request failed. */
    suspend fun doGetContinuousCamerasRequest(customerId: Int): List<ContinuousCamera>?

    /** What the camera recorded between the two dates; null when the request failed. */
    suspend fun doGetContinuousRecordingEventsRequest(customerId: Int, cameraId: Int, startDate: Date, endDate: Date): List<ContinuousRecordingEvent>?
}
