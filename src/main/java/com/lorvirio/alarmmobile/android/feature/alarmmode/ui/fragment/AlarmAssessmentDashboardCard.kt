/*
 * Defines the alarm assessment dashboard card, which the dashboard framework drives through the
 * hooks it overrides. It names GetAlarmAssessmentInfoResponse as its data type and decides from
 * that response whether the card shows. It then supplies the title, the read permission checker,
 * the layout and the delegate. The card shows only when alarm mode is enabled, the system is in
 * alarm, and AlarmModeHelperImpl finds data in the assessment info.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeHelperImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.permission.AlarmModeReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmAssessmentInfoResponse
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.AlarmAssessmentDashboardCardDelegate
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.businessobject.AlarmModeCardPriorityEnum
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.util.alarm.AlarmStatusProvider
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus

/**
 * The alarm status source defaults to the application-wide ApplicationAlarmStatus. Passing another
 * AlarmStatusProvider changes where cardHasData reads isInAlarm.
 */
class AlarmAssessmentDashboardCard(
        private val alarmStatus: AlarmStatusProvider = ApplicationAlarmStatus
) : DashboardCard() {
    /**
     * Tells the framework which response class carries this card's data, and cardHasData accepts
     * only a response of this type.
     */
    override fun getCardDataClass(): Class<out BaseResponse> = GetAlarmAssessmentInfoResponse::class.java

    override val alarmModePriority = AlarmModeCardPriorityEnum.ALARM_ASSESSMENT

    override fun <T : BaseResponse> cardHasData(alarmApplication: AlarmApplication, response: T?): Boolean {
        // A null response, any other response type, alarm mode being disabled, or no active alarm
        // each skip this block and return false.
        if(Utils.isAlarmModeEnabled() && alarmStatus.isInAlarm && response is GetAlarmAssessmentInfoResponse) {
            // A null alarmAssessmentInfo also falls through to false. Otherwise
            // AlarmModeHelperImpl alone decides.
            response.alarmAssessmentInfo?.let {
                return AlarmModeHelperImpl.hasDataForCard(it)
            }
        }
        return false
    }

    override fun getCardTitleResource(): Int =
        R.string.alarm_assessment_title
    override fun getPermissionsChecker(): PermissionsChecker =
        AlarmModeReadPermissionChecker()

    /**
     * The layout receives this card instance along with the host and application. The
     * multiSystemAccessManager argument is not passed on.
     */
    override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost, alarmApplication: AlarmApplication, multiSystemAccessManager: IMultiSystemAccessManager): CardAlarmAssessmentLayout {
        return CardAlarmAssessmentLayout(activity, dashboardHost, alarmApplication, this)
    }

    /**
     * The tag is the layout's canonical class name, so every instance of this card reports the
     * same tag.
     */
    override fun getTag(): String = CardAlarmAssessmentLayout::class.java.canonicalName

    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate {
        return AlarmAssessmentDashboardCardDelegate()
    }

}
