/*
 * Declares the dashboard calls as Unit methods with no return value; every one takes a requestId
 * except getBaaDashboardCardData, which takes a userId.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.client

import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * The dashboard's one client: it loads the dashboard and sends the commands its cards offer.
 */
interface DashboardClient : AlarmClient {

    fun doGetDashboardRequest(requestId: Int, forceRefresh: Boolean)

    fun doTurnLightOnOffWithDimming(requestId: Int, dimLight: LightItem)

    fun sendArmingCommand(
        requestId: Int,
        armingState: ArmingStateEnum,
        options: Set<@JvmSuppressWildcards ArmingOptionEnum>,
        criteriaList: ArrayList<Int>
    )

    fun getBaaDashboardCardData(userId: Int)
}
