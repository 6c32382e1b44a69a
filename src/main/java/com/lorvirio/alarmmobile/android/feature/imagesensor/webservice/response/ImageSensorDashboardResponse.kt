package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response

import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The image sensor card's sensors and latest uploaded pictures, as the dashboard reply carries
 * them (without the upload quota of the full camera list).
 */
class ImageSensorDashboardResponse(dashboardResponse: GetDashboardResponse) : BaseMwsResponse() {

    val imageSensorCameraItems: ArrayList<ImageSensorCameraItem> = dashboardResponse.imageSensorCameraItems

    val lastImageUploads: ArrayList<EventHistoryItem> = dashboardResponse.lastImageUploads

    init {
        tokenStatus = dashboardResponse.tokenStatus
    }
}
