package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelVerifyAlarmPreferenceAdapter.CustomerCancelVerifyChoice
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.request.CancelVerifyAlarmRequest
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.GetCancelVerifyAlarmResponse
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The cancel/verify alarm card: the system's alarms, and buttons that cancel or verify the
 * cancelable alarm. The answer is sent and kept on the device, so the card goes for that alarm.
 */
@SuppressLint("ViewConstructor")
class CardCancelVerifyAlarmLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: CancelVerifyAlarmDashboardCard
) : AlarmCardLayout<CancelVerifyAlarmDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard) {

    override val contentLayoutResource: Int = R.layout.card_cancel_verify_alarm_layout

    override val metricId: String = "CancelVerifyAlarm"

    private val preferenceAdapter = CancelVerifyAlarmPreferenceAdapter(alarmApplication.context)

    /** The content carries its own title. */
    override fun shouldShowCardHeader(): Boolean = false

    override fun init(content: View) {
        content.findViewById<Button>(R.id.cancel_verify_alarm_cancel).setOnClickListener { answer(false) }
        content.findViewById<Button>(R.id.cancel_verify_alarm_verify).setOnClickListener { answer(true) }
        doRefreshCard()
    }

    override fun doRefreshCard() {
        super.doRefreshCard()
        val alarms = getCachedResponse(GetSecuritySystemListResponse::class.java)?.armingStateItems.orEmpty()
            .flatMap { it.alarmItems }
        content?.findViewById<TextView>(R.id.cancel_verify_alarm_description)?.text =
            alarms.joinToString("\n") { it.alarmDescription }
    }

    private fun answer(isVerified: Boolean) {
        val alarm = getCachedResponse(GetCancelVerifyAlarmResponse::class.java)?.cancelableAlarm ?: return
        val request = CancelVerifyAlarmRequest(alarmApplication.selectedCustomerId, alarm.cancelVerifyAlarmEventId, isVerified)
        request.listener = BaseModelRequestListener(request, alarmApplication)
        queueRequest(request)
        preferenceAdapter.setCancelVerifySettings(
            alarm.cancelVerifyAlarmEventId,
            if (isVerified) CustomerCancelVerifyChoice.VERIFY else CustomerCancelVerifyChoice.CANCEL
        )
        speak(getString(if (isVerified) R.string.cancel_verify_alarm_verified else R.string.cancel_verify_alarm_cancelled))
        dashboardFragmentHost.onCardHidden(dashboardCard)
    }

    override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T, exception: HttpException?) = Unit
}
