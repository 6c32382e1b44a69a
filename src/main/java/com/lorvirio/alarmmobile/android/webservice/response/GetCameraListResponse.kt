package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum

/**
 * The system's cameras (doorbells are in [GetDoorbellCameraListResponse]).
 */
class GetCameraListResponse() : BaseCameraListResponse() {

    /** The cameras the dashboard reply carries. */
    constructor(dashboardResponse: GetDashboardResponse) : this() {
        tokenStatus = dashboardResponse.tokenStatus
        cameraList = dashboardResponse.cameraItems
    }

    override fun viewType(): VideoViewHolderTypeEnum = VideoViewHolderTypeEnum.CAMERA
}
