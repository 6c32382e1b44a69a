/*
 * Camera list reply that can also be filled from a dashboard reply, and reports CAMERA as its view
 * type.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem

/**
 * The system's cameras (doorbells are in [GetDoorbellCameraListResponse]).
 */
class GetCameraListResponse() : BaseCameraListResponse() {

    /**
     * Starts empty; filled here only by the dashboard constructor.
     */
    var cameraGroupItemList: ArrayList<CameraGroupItem> = ArrayList()

    /** The cameras the dashboard reply carries. */
    constructor(dashboardResponse: GetDashboardResponse) : this() {
        // Takes the token status and both camera collections from the dashboard reply.
        tokenStatus = dashboardResponse.tokenStatus
        cameraList = dashboardResponse.cameraItems
        cameraGroupItemList = dashboardResponse.cameraGroupItems
    }

    override fun viewType(): VideoViewHolderTypeEnum = VideoViewHolderTypeEnum.CAMERA
}
