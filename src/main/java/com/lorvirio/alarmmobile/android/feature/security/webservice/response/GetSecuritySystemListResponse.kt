package com.lorvirio.alarmmobile.android.feature.security.webservice.response

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.BaseCancelVerifyResponse
import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse
import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

/**
 * The security system's partitions (one arming state item each) and the alarm that can be
 * cancelled, if any.
 */
class GetSecuritySystemListResponse(
    var armingStateItems: ArrayList<ArmingStateItem> = ArrayList()
) : BaseCancelVerifyResponse() {

    /** The partitions the dashboard reply carries. */
    constructor(dashboardResponse: GetDashboardResponse) : this(dashboardResponse.armingStateItems) {
        tokenStatus = dashboardResponse.tokenStatus
    }

    /**
     * The partitions a scenes reply carries; the alarm that can be cancelled is kept from
     * [cachedResponse].
     */
    constructor(scenesItemsResponse: GetScenesItemsResponse, cachedResponse: GetSecuritySystemListResponse?) :
        this(scenesItemsResponse.armingStateList) {
        tokenStatus = scenesItemsResponse.tokenStatus
        cancelableAlarm = cachedResponse?.cancelableAlarm
    }

    /**
     * The partitions a device controls reply carries; the alarm that can be cancelled is kept from
     * [cachedResponse]. The sensors' states stay in their own cached list.
     */
    constructor(
        widgetItemsResponse: GetWidgetItemsResponse,
        cachedResponse: GetSecuritySystemListResponse?,
        @Suppress("UNUSED_PARAMETER") cachedSensorStatusItemListResponse: GetSensorStatusItemListResponse?
    ) : this(widgetItemsResponse.armingStateList) {
        tokenStatus = widgetItemsResponse.tokenStatus
        cancelableAlarm = cachedResponse?.cancelableAlarm
    }

    /** The partition whose id is [deviceId], or null. */
    fun getArmingStateItemFromDeviceId(deviceId: Int): ArmingStateItem? = armingStateItems.firstOrNull { it.id == deviceId }
}
