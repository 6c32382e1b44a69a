/*
 * Decides whether the escalated video event card appears on the dashboard and wires up its layout,
 * delegate, permission checker and alarm-mode priority. The card reads GetEscalatedEventsResponse
 * data. createLayout hands this card to CancelVerifyVideoCardLayout, and createDelegate builds a
 * CancelVerifyVideoDashboardCardDelegate from the application. cardHasData shows the card when
 * mock escalated-event data is switched on. Otherwise it shows the card only while the system is
 * not in alarm, the response has events and its end date is still ahead.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.permission.CancelVerifyVideoWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.view.CancelVerifyVideoCardLayout
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.GetEscalatedEventsResponse
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.businessobject.AlarmModeCardPriorityEnum
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.util.alarm.AlarmStatusProvider
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus
import java.util.Date

/**
 * alarmStatus defaults to ApplicationAlarmStatus; another AlarmStatusProvider can be passed to
 * control the in-alarm check.
 */
class CancelVerifyVideoDashboardCard(
    private val alarmStatus: AlarmStatusProvider = ApplicationAlarmStatus
) : DashboardCard() {
    private val cardDataClass: Class<out BaseResponse> = GetEscalatedEventsResponse::class.java

    override fun getCardDataClass(): Class<out BaseResponse> = cardDataClass
    override val alarmModePriority: AlarmModeCardPriorityEnum =
        AlarmModeCardPriorityEnum.CANCEL_VERIFY_VIDEO_CARD_PRIORITY

    @StringRes
    override fun getCardTitleResource(): Int = R.string.empty_string

    override fun getPermissionsChecker(): PermissionsChecker {
        return CancelVerifyVideoWritePermissionChecker()
    }

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): AlarmCardLayout<*> =
        CancelVerifyVideoCardLayout(
            activity,
            dashboardHost,
            alarmApplication,
            this
        )

    override fun getTag(): String = CancelVerifyVideoCardLayout::class.java.canonicalName

    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate =
        CancelVerifyVideoDashboardCardDelegate(alarmApplication)

    override fun <T : BaseResponse> cardHasData(alarmApplication: AlarmApplication, response: T?): Boolean {
        // Checked before the response, so with mock data on the card shows even for a null or
        // foreign response or during an alarm.
        if (Utils.shouldUseMockDataEscalatedEvents()) {
            return true
        }

        // Being in alarm hides the card whatever the response holds.
        return if (response is GetEscalatedEventsResponse && !alarmStatus.isInAlarm()) {
            val endDate = response.getEndDateUtc()
            // Both must hold: one event with an end date ten minutes ahead gives true, while no
            // events or a past end date gives false.
            response.events.any() && endDate.after(Date())
        } else {
            false
        }
    }
}
