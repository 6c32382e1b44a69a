/*
 * Holds the recap of an alarm and decides whether the post-alarm analytics flow should be offered.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.permissions.PostAlarmAnalyticsPermissionsChecker
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * alarmRecapInfo has no default, so decoding fails when the AlarmRecapInfo key is absent.
 */
@JsonClass(generateAdapter = true)
data class GetAlarmRecapInfoResponse(
    @Json(name = "AlarmRecapInfo")
    val alarmRecapInfo: AlarmRecapInfo
) : BaseMwsResponse() {

    fun shouldShowPostAlarmAnalytics(msaManager: IMultiSystemAccessManager): Boolean {
        // The permission check always runs, even when the recap data alone would rule the flow
        // out.
        val hasSufficientPermissions =
            msaManager.hasSufficientPermissions(PostAlarmAnalyticsPermissionsChecker())
        // All four conditions must hold. For example, an empty summaryItems list gives false
        // whatever the permissions.
        return hasSufficientPermissions
                && !alarmRecapInfo.didCompletePaa
                && alarmRecapInfo.summaryItems.isNotEmpty()
                && alarmRecapInfo.alarmStartDateUtc.isNotBlank()
    }
}
