package com.lorvirio.alarmmobile.android.feature.activityhistory.client

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2Response
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import java.util.Date

/** The client of the activity timeline: the selected system's event history. */
interface ActivityHistoryTimelineClient : AlarmClient {
    suspend fun doGetEventHistoryRequest(customerId: Int, startDate: Date, endDate: Date): GetEventHistoryV2Response
}
