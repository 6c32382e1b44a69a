/*
 * Decides whether the cancel-or-verify alarm card appears on the dashboard and builds its layout,
 * CardCancelVerifyAlarmLayout, handing that layout this card. The card reads
 * GetCancelVerifyAlarmResponse data and uses CancelVerifyDashboardCardPermissionChecker for
 * access. It takes a CancelVerifyAlarmPreferenceAdapter, and a setting stored there for an event
 * suppresses the card. In cardHasData the card shows only for a response with a cancelable alarm
 * that has no stored setting, while alarm polling runs or the hide time is still ahead, and when
 * the cached security system list holds an arming-state item with alarm items.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.GetCancelVerifyAlarmResponse
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.permission.CancelVerifyDashboardCardPermissionChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import java.util.Date

class CancelVerifyAlarmDashboardCard(
    private val cancelVerifyAlarmPreferenceAdapter: CancelVerifyAlarmPreferenceAdapter
) : DashboardCard() {

    override fun getCardDataClass(): Class<out BaseResponse> = GetCancelVerifyAlarmResponse::class.java

    /**
     * No title text: the title resource is the shared empty string.
     */
    override fun getCardTitleResource(): Int = R.string.empty_string

    override fun getPermissionsChecker(): PermissionsChecker {
        return CancelVerifyDashboardCardPermissionChecker()
    }

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardCancelVerifyAlarmLayout =
        CardCancelVerifyAlarmLayout(
            activity,
            dashboardHost,
            alarmApplication,
            this
        )

    override fun getTag(): String = CardCancelVerifyAlarmLayout::class.java.canonicalName

    override fun <T : BaseResponse> cardHasData(
        alarmApplication: AlarmApplication,
        response: T?
    ): Boolean {
        // Any other response type, a null response or a null cancelableAlarm falls through to
        // false.
        if (response is GetCancelVerifyAlarmResponse) {
            response.cancelableAlarm?.let { cancelableAlarm ->
                // short-circuit out early if a setting is already stored for this event
                if (cancelVerifyAlarmPreferenceAdapter.getCancelVerifySettings(
                        cancelableAlarm.cancelVerifyAlarmEventId
                    ) != 0L
                ) {
                    return false
                }

                // True only for a set hide date later than now; with a null date only polling can
                // keep the card.
                val userHasTime = cancelableAlarm.cardHideDateUTC?.after(Date()) == true
                if (alarmApplication.uberPollingManager.isPollingForCancelVerifyAlarms || userHasTime) {
                    val cachedResponse =
                        alarmApplication.getCachedResponse(GetSecuritySystemListResponse::class.java)
                    // A missing cached list or no item with alarm items leaves the card hidden.
                    cachedResponse?.armingStateItems?.firstOrNull {
                        it.alarmItems?.isNotEmpty() == true
                    }?.let {
                        return true
                    }
                }
            }
        }
        return false
    }
}
