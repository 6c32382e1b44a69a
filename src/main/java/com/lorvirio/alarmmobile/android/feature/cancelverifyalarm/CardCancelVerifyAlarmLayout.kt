/*
 * Shows the alarms of the cached security system list on a card whose two buttons answer the
 * cached cancelable alarm. A click builds a CancelVerifyAlarmRequest for that alarm's event and
 * attaches a bundle holding the event id and the choice. The reply comes back through
 * doHandleUpdate, which reads that bundle, stores the choice on the device, speaks a confirmation
 * and hides the card. isUpdateRelevant passes on only replies to that request, and a failed
 * request changes nothing on screen.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm

import android.annotation.SuppressLint
import android.os.Bundle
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
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The cancel/verify alarm card: the system's alarms, and buttons that cancel or verify the
 * cancelable alarm. Once the server takes the answer it is kept on the device, so the card goes for that alarm.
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

    /**
     * Writes the answer per event into the card's own shared preferences, and only after the
     * server has accepted it.
     */
    private val preferenceAdapter = CancelVerifyAlarmPreferenceAdapter(alarmApplication.context)

    /** The content carries its own title. */
    override fun shouldShowCardHeader(): Boolean = false

    /**
     * The buttons are wired before the first refresh, so the card can be answered as soon as it
     * has content.
     */
    override fun init(content: View) {
        content.findViewById<Button>(R.id.cancel_verify_alarm_cancel).setOnClickListener { answer(false) }
        content.findViewById<Button>(R.id.cancel_verify_alarm_verify).setOnClickListener { answer(true) }
        doRefreshCard()
    }

    override fun doRefreshCard() {
        super.doRefreshCard()
        // Flattens the alarm items of every arming state into one list. With no cached list,
        // orEmpty gives an empty list and the description becomes blank.
        val alarms = getCachedResponse(GetSecuritySystemListResponse::class.java)?.armingStateItems.orEmpty()
            .flatMap { it.alarmItems }
        // content is null until the card is inflated, and then no text is set. For alarms
        // described "Fire" and "Flood", the text is "Fire\nFlood".
        content?.findViewById<TextView>(R.id.cancel_verify_alarm_description)?.text =
            alarms.joinToString("\n") { it.alarmDescription }
    }

    private fun answer(isVerified: Boolean) {
        // Reads the alarm at click time. With no cached dashboard reply or no cancelable alarm,
        // the click does nothing.
        val alarm = getCachedResponse(GetCancelVerifyAlarmResponse::class.java)?.cancelableAlarm ?: return
        val request = CancelVerifyAlarmRequest(alarmApplication.selectedCustomerId, alarm.cancelVerifyAlarmEventId, isVerified)
        // The bundle stores the event id and the choice under the keys doHandleUpdate reads. The
        // stored answer therefore belongs to the event that was sent, even if the cache changes
        // before the reply.
        request.listener = BaseModelRequestListener(request, alarmApplication,
            Bundle().apply { putInt(EVENT_ID, alarm.cancelVerifyAlarmEventId); putBoolean(IS_VERIFIED, isVerified) })
        queueRequest(request)
    }

    override fun isUpdateRelevant(modelId: String): Boolean = modelId == CancelVerifyAlarmRequest::class.java.canonicalName

    /** Once the server has the answer, it is kept and the card goes; a failed request leaves the card to answer again. */
    override fun <T : BaseResponse> doHandleUpdate(response: T, requestBundle: Bundle?) {
        // Without a bundle, nothing is stored and the card stays.
        val isVerified = requestBundle?.getBoolean(IS_VERIFIED) ?: return
        // For example, verifying event 57 stores 2 (VERIFY) under CANCEL_VERIFY_57, and cancelling
        // it stores 1 (CANCEL).
        preferenceAdapter.setCancelVerifySettings(
            requestBundle.getInt(EVENT_ID),
            if (isVerified) CustomerCancelVerifyChoice.VERIFY else CustomerCancelVerifyChoice.CANCEL
        )
        speak(getString(if (isVerified) R.string.cancel_verify_alarm_verified else R.string.cancel_verify_alarm_cancelled))
        // The card is hidden only after the choice is stored and announced.
        dashboardFragmentHost.onCardHidden(dashboardCard)
    }

    override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T, exception: HttpException?) = Unit

    /**
     * These keys join answer, which writes the bundle, to doHandleUpdate, which reads it.
     */
    private companion object {
        const val EVENT_ID = "EVENT_ID"
        const val IS_VERIFIED = "IS_VERIFIED"
    }
}
