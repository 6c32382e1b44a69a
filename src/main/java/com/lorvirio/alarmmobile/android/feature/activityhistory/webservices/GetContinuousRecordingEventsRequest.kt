package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.GetContinuousRecordingEventsResponse
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.util.Date

/**
 * Token request for the JSON action "GetContinuousRecordingEvents": what the camera [cameraId]
 * recorded between the two dates (sent in GMT).
 */
internal class GetContinuousRecordingEventsRequest(
    customerId: Int,
    cameraId: Int,
    startDate: Date,
    endDate: Date,
) : BaseTokenRequest<GetContinuousRecordingEventsResponse>(customerId) {

    init {
        setPostData("DeviceId", cameraId.toString())
        setPostData("StartDate", BaseDateUtils.getGmtDateFormatted(startDate))
        setPostData("EndDate", BaseDateUtils.getGmtDateFormatted(endDate))
    }

    override fun getAction(): String = "GetContinuousRecordingEvents"

    override fun useJson(): Boolean = true
}
