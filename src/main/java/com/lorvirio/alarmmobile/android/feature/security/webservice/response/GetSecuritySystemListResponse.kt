package com.lorvirio.alarmmobile.android.feature.security.webservice.response

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.BaseCancelVerifyResponse

/**
 * The security system's partitions (one arming state item each) and the alarm that can be
 * cancelled, if any.
 */
class GetSecuritySystemListResponse(
    var armingStateItems: ArrayList<ArmingStateItem> = ArrayList()
) : BaseCancelVerifyResponse() {

    /** The partition whose id is [deviceId], or null. */
    fun getArmingStateItemFromDeviceId(deviceId: Int): ArmingStateItem? = armingStateItems.firstOrNull { it.id == deviceId }
}
