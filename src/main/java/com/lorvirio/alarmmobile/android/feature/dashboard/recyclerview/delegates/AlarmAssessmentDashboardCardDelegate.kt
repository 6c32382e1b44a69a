package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmAssessmentInfoRequest
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

/**
 * The alarm assessment card's delegate: the assessment the alarm mode socket handler asks for
 * concerns the card.
 */
internal class AlarmAssessmentDashboardCardDelegate : DashboardCardDelegate() {
    override val relevantRequests: Set<String> = hashSetOf(GetAlarmAssessmentInfoRequest::class.java.canonicalName)
}
