/*
 * Fills the event message dashboard card from two cached responses: the message id the dashboard
 * reply names and the details of a message. init binds title and text only when the cached details
 * belong to that id; otherwise it queues a details request and leaves the views untouched. A click
 * on the filled card opens a single-choice dialog under this layout's listener tag and request
 * code 11013.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.EventMessageIdResponse
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.GetEventMessageDetailsRequest
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.GetEventMessageDetailsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

/**
 * The event message card: the title and text of the message the dashboard reply names, asked for
 * once per message. A tap offers to dismiss it (dialog 11013: dismiss, or dismiss and never show
 * again); the card's delegate sends the choice.
 */
@SuppressLint("ViewConstructor")
class CardEventMessageLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: EventMessageDashboardCard
) : AlarmCardLayout<EventMessageDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard) {

    override val contentLayoutResource: Int = R.layout.card_event_message_layout

    override val metricId: String = "EventMessage"

    override fun init(content: View) {
        // Without a cached message id, nothing is bound and no request is sent.
        val messageId = getCachedResponse(EventMessageIdResponse::class.java)?.eventMessageId ?: return
        val item = getCachedResponse(GetEventMessageDetailsResponse::class.java)?.eventMessageItem
        // Also true when no details are cached, since a null item gives a null id. For example,
        // cached item 7 with dashboard id 9 queues a request for 9.
        if (item?.id != messageId) {
            queueRequest(GetEventMessageDetailsRequest(selectedCustomerId, messageId).apply {
                listener = BaseModelRequestListener(this, alarmApplication)
            })
            // Returns before any view is bound, so the card keeps its current text until matching
            // details are cached.
            return
        }
        content.findViewById<TextView>(R.id.event_message_title).text = item.title
        content.findViewById<TextView>(R.id.event_message_text).text = item.message
        // The listener captures item, so the dialog title is the one bound in this call.
        content.setOnClickListener {
            showFragmentDialog(
                AlarmDialogFragmentNew.Builder(listenerTag, EVENT_MESSAGE_DIALOG_REQUEST_CODE)
                    .title(item.title)
                    .singleChoiceItems(arrayOf(getString(R.string.event_message_dismiss), getString(R.string.event_message_dismiss_forever)))
                    .positiveButton(getString(R.string.event_message_dismiss))
                    .negativeButton(getString(R.string.event_message_cancel))
                    .build()
            )
        }
    }

    /**
     * Failures of any request are ignored, and the card stays as it was.
     */
    override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T, exception: HttpException?) = Unit

    private companion object {
        /**
         * Identifies this card's dismiss dialog among results delivered to listenerTag.
         */
        const val EVENT_MESSAGE_DIALOG_REQUEST_CODE = 11013
    }
}
