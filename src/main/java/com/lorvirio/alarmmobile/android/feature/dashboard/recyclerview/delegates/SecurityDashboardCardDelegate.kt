package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.BypassSensorsRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingNoDisarmingCommandForPartitionsRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus

/**
 * The security card's delegate: the security system list and the replies of arming and bypass
 * commands concern the card. A list tells whether the system is in alarm: an alarm event from the
 * socket says so ("EXTRA_IS_ACTIVE_ALARM"), else the partitions' alarms do.
 */
internal class SecurityDashboardCardDelegate(
    @Suppress("UNUSED_PARAMETER") alarmApplication: AlarmApplication
) : DashboardCardDelegate() {
    override val relevantRequests: Set<String> = hashSetOf(
        SecuritySystemListRequest::class.java.canonicalName,
        SendArmingCommandForPartitionsRequest::class.java.canonicalName,
        SendArmingNoDisarmingCommandForPartitionsRequest::class.java.canonicalName,
        BypassSensorsRequest::class.java.canonicalName
    )

    override fun <T : BaseResponse?> doHandleUpdate(response: T, extraData: Bundle) {
        if (response is GetSecuritySystemListResponse) {
            ApplicationAlarmStatus.inAlarm = extraData.getBoolean("EXTRA_IS_ACTIVE_ALARM") ||
                response.armingStateItems.any { it.alarmItems.isNotEmpty() }
        }
    }
}
