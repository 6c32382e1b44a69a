package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum

/**
 * The system's doorbell cameras, and what to do to bring back a doorbell that lost its
 * connection.
 */
class GetDoorbellCameraListResponse() : BaseCameraListResponse() {

    var doorbellRecoveryInfo: DoorbellRecoveryInfo? = null

    /** The doorbells the dashboard reply carries. */
    constructor(dashboardResponse: GetDashboardResponse) : this() {
        tokenStatus = dashboardResponse.tokenStatus
        cameraList = dashboardResponse.doorbellCameraItems
        doorbellRecoveryInfo = dashboardResponse.doorbellRecoveryInfo
    }

    val doorbellCameraList: ArrayList<CameraListItem>
        get() = cameraList

    override fun viewType(): VideoViewHolderTypeEnum = VideoViewHolderTypeEnum.DOORBELL
}
