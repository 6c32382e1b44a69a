/*
 * Wraps a list of account records and a configuration, and answers alarm, account and dashboard
 * questions by looking only at the first record. With an empty list, every boolean query returns
 * false and the device getters return their empty-string or zero fallbacks.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAccountStatusEnum
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAlarmStatusEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

data class SafetyButtonAccountStatusListResponse(
    var items: List<SafetyButtonAccountStatus> = mutableListOf(),
    var safetyButtonConfiguration: SafetyButtonConfiguration = SafetyButtonConfiguration()
) : BaseMwsResponse(), DashboardCardResponse {

    fun hasActiveAlarm(): Boolean = items.firstOrNull()?.alarmStatus == SafetyButtonAlarmStatusEnum.ACTIVE

    fun hasPendingAlarm(): Boolean = items.firstOrNull()?.alarmStatus == SafetyButtonAlarmStatusEnum.PENDING

    /**
     * The dashboard card has data when the first record has an active account or spare
     * subscriptions.
     */
    override fun hasDashboardCardData(): Boolean = hasActiveAccount() || hasAvailableSubscriptions()

    fun hasActiveAccount(): Boolean = items.firstOrNull()?.accountStatus == SafetyButtonAccountStatusEnum.ACTIVE

    /**
     * Parsed as (first?.availableSubscriptions ?: 0) > 0, so a missing record counts as zero
     * subscriptions.
     */
    fun hasAvailableSubscriptions(): Boolean = items.firstOrNull()?.availableSubscriptions ?: 0 > 0

    fun getDeviceUid(): String = items.firstOrNull()?.deviceUid ?: ""

    fun getDeviceId(): Int = items.firstOrNull()?.deviceId ?: 0
}
