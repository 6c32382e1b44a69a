/*
 * Fills a card with one row per video event in the cached escalated-events reply, and offers two
 * buttons that answer the incident. Each refresh rebuilds the rows from that cache. Each click
 * sends the answer for the cached incident's id, and a failed request is ignored, so the buttons
 * stay usable.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.view

import android.annotation.SuppressLint
import android.text.format.DateFormat
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.CancelVerifyVideoDashboardCard
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.CancelVerifyEscalatedEventsRequest
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.GetEscalatedEventsResponse
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils

/**
 * The cancel/verify video card: the video events escalated to the monitoring station, one row
 * each, and buttons that cancel or verify the incident.
 */
@SuppressLint("ViewConstructor")
class CancelVerifyVideoCardLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: CancelVerifyVideoDashboardCard
) : AlarmCardLayout<CancelVerifyVideoDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard) {

    override val contentLayoutResource: Int = R.layout.card_cancel_verify_video_layout

    override val metricId: String = "CancelVerifyVideo"

    /** The content carries its own title. */
    override fun shouldShowCardHeader(): Boolean = false

    /**
     * Wires the buttons, then fills the rows right away.
     */
    override fun init(content: View) {
        content.findViewById<Button>(R.id.cancel_verify_video_cancel).setOnClickListener { answer(false) }
        content.findViewById<Button>(R.id.cancel_verify_video_verify).setOnClickListener { answer(true) }
        doRefreshCard()
    }

    override fun doRefreshCard() {
        super.doRefreshCard()
        // Before the content is inflated, there is nothing to fill.
        val rows = content?.findViewById<LinearLayout>(R.id.cancel_verify_video_events) ?: return
        // Clears the old rows first, so a refresh never shows an event twice.
        rows.removeAllViews()
        // Each event's UTC date text is parsed and shown as a time in the device's 12- or 24-hour
        // format.
        getCachedResponse(GetEscalatedEventsResponse::class.java)?.events?.forEach { event ->
            val time = AlarmDateUtils.getTimeFormatted(BaseDateUtils.parseGmtXmlDate(event.eventDateUtc), false, DateFormat.is24HourFormat(context))
            // trim drops the space when the camera name is empty, so "" with "10:15 AM" shows
            // "10:15 AM".
            rows.addDeviceRow(GlyphConstants.VIDEO_RECORD, null, event.description, "${event.deviceDescription} $time".trim())
        }
    }

    private fun answer(isVerified: Boolean) {
        // The answer uses the incident id of the cached reply. With nothing cached, the click does
        // nothing.
        val incident = getCachedResponse(GetEscalatedEventsResponse::class.java) ?: return
        val request = CancelVerifyEscalatedEventsRequest(incident.id, isVerified)
        request.listener = BaseMicroApiRequestListener(request, alarmApplication)
        queueRequest(request)
    }

    override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T, exception: HttpException?) = Unit
}
