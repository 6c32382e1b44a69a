/*
 * Every call takes its customer id from the caller, so the presenter decides which system is
 * asked. The event history goes through getResponse and returns a non-null reply, as its declared
 * type requires. The other calls go through getResponseOrError and then getResponseOrNull. The
 * camera and recording replies are converted to lists only when a reply arrived.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.client

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilter
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.CreateQuickFilterRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetContinuousCamerasRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2Request
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousCamera
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetContinuousRecordingEventsRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2Response
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem
import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetCategorizedActivityFiltersRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import java.util.Date

/**
 * Unlike the categorized filters client, this client never clears a cache itself. Its presenter
 * clears the quick-filter list cache after a create.
 */
class ActivityHistoryTimelineClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
) : AlarmClientImpl(application, requestProcessor, listener), ActivityHistoryTimelineClient {

    /** The history comes back through the suspend call, not through model updates. */
    override fun isUpdateRelevant(updateClass: String): Boolean = false

    /**
     * The dates and filters go into GetEventHistoryV2Request unchanged. userFilters is a
     * Collection, so the caller may pass a list or a set.
     */
    override suspend fun doGetEventHistoryRequest(
        customerId: Int,
        startDate: Date,
        endDate: Date,
        categoryFilters: List<CategoryFilterItem>,
        userFilters: Collection<String>,
    ): GetEventHistoryV2Response =
        coroutinesSyncResponseHandler.getResponse(GetEventHistoryV2Request(customerId, startDate, endDate, categoryFilters, userFilters))

    /**
     * A successful create here leaves the cached history and filter catalog in place.
     */
    override suspend fun doCreateQuickFilterRequest(customerId: Int, quickFilter: QuickFilter): QuickFilterResponse? =
        coroutinesSyncResponseHandler.getResponseOrError(CreateQuickFilterRequest(customerId, quickFilter)).getResponseOrNull()

    override suspend fun doGetCategorizedActivityFiltersRequest(customerId: Int): GetCategorizedActivityFiltersResponse? =
        coroutinesSyncResponseHandler.getResponseOrError(GetCategorizedActivityFiltersRequest(customerId)).getResponseOrNull()

    /**
     * Thanks to the safe call, a failed request returns null without converting anything.
     */
    override suspend fun doGetContinuousCamerasRequest(customerId: Int): List<ContinuousCamera>? =
        coroutinesSyncResponseHandler.getResponseOrError(GetContinuousCamerasRequest(customerId)).getResponseOrNull()?.toContinuousCamerasList()

    /**
     * The camera id and the two dates go into the request unchanged, and the reply is converted
     * only when it is non-null.
     */
    override suspend fun doGetContinuousRecordingEventsRequest(customerId: Int, cameraId: Int, startDate: Date, endDate: Date): List<ContinuousRecordingEvent>? =
        coroutinesSyncResponseHandler.getResponseOrError(GetContinuousRecordingEventsRequest(customerId, cameraId, startDate, endDate))
            .getResponseOrNull()?.toContinuousRecordingEventList()
}
