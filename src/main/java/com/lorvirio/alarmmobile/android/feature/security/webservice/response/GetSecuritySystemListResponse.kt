package com.lorvirio.alarmmobile.android.feature.security.webservice.response

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.BaseCancelVerifyResponse
import com.lorvirio.alarmmobile.android.feature.security.SecurityCardUiPermutationEnum
import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse
import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse

/**
 * The security system's partitions (one arming state item each), its sensors' states when the
 * reply carries them, what the security card shows, and the alarm that can be cancelled, if any.
 */
class GetSecuritySystemListResponse(
    var armingStateItems: ArrayList<ArmingStateItem> = ArrayList()
) : BaseCancelVerifyResponse(), DashboardCardResponse {

    var sensorStatusItems: List<SensorStatusItem>? = null

    var securityCardUiPermutation: SecurityCardUiPermutationEnum = SecurityCardUiPermutationEnum.DEFAULT

    /** The partitions and sensors the dashboard reply carries. */
    constructor(dashboardResponse: GetDashboardResponse) : this(dashboardResponse.armingStateItems) {
        tokenStatus = dashboardResponse.tokenStatus
        sensorStatusItems = dashboardResponse.sensorStatusItems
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

    /** The security card shows the partitions, or the prompt to add a device. */
    override fun hasDashboardCardData(): Boolean =
        armingStateItems.isNotEmpty() || securityCardUiPermutation != SecurityCardUiPermutationEnum.DEFAULT

    /** The partition whose id is [deviceId], or null. */
    fun getArmingStateItemFromDeviceId(deviceId: Int): ArmingStateItem? = armingStateItems.firstOrNull { it.id == deviceId }
}
