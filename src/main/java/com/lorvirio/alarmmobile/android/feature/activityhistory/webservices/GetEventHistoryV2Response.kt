package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.squareup.moshi.JsonClass

/** The event history of the selected system, a day at a time (GetEventHistoryV2). */
@JsonClass(generateAdapter = true)
class GetEventHistoryV2Response : BaseGetEventHistoryV2Response()
