/*
 * Lets the event message card react to its action dialog and to the outcome of dismissing the
 * message. When the card's dialog ends with a choice, onDialogFinished builds a dismiss request
 * and queues it. The request uses the selected customer, the message id read from the cached
 * dashboard response, and whether an item after the first was chosen. A
 * DismissEventMessageResponse arriving in doHandleUpdate is acted on only when it failed, by
 * showing a toast through the helper.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.content.Intent
import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.DismissEventMessageRequest
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.DismissEventMessageResponse
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.GetEventMessageDetailsRequest
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

internal class EventMessageDashboardCardDelegate(
    private val alarmApplication: AlarmApplication,
    private val dashboardCardDelegateHelper: DashboardCardDelegateHelper,
    private val tag: String?
) : DashboardCardDelegate() {
    /**
     * Keyed by canonical class name, so moving or renaming either request class changes the stored
     * string.
     */
    override val relevantRequests: Set<String> =
        hashSetOf(GetEventMessageDetailsRequest::class.java.canonicalName, DismissEventMessageRequest::class.java.canonicalName)

    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent?, targetCard: String) {
        // 11013: event message action dialog, 1: positive button clicked
        if (targetCard == tag && requestCode == 11013
            && resultCode == 1 && intent != null
        ) {
            // -1 is the fallback when the extra is absent; only an index of 0 or more queues a
            // request. For example, index 0 sends false as the third argument and index 2 sends
            // true.
            val index = intent.getIntExtra("selected_single_choice_item", -1)
            if (index > -1) {
                RequestProcessor().queueRequest(
                    DismissEventMessageRequest(alarmApplication.selectedCustomerId, getMessageId(), index > 0).apply {
                        listener = BaseModelRequestListener(this, alarmApplication)
                    }
                )
            }
        }
    }

    /**
     * Falls back to -1 when no dashboard response is cached, so a dismiss can go out with -1 as
     * the message id.
     */
    private fun getMessageId() = alarmApplication.getCachedResponse(GetDashboardResponse::class.java)?.eventMessageId ?: -1

    override fun <T : BaseResponse?> doHandleUpdate(response: T, extraData: Bundle) {
        // Only a failed dismiss is handled; successful dismissals and every other response type
        // are ignored here.
        if (response is DismissEventMessageResponse && !(response as BaseMwsResponse).isSuccess) {
            dashboardCardDelegateHelper.showToastFromBackground(R.string.message_dismiss_error_toast)
        }
    }
}
