package com.lorvirio.alarmmobile.android.feature.alarmmode.ui.fragment

import android.annotation.SuppressLint
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmAssessmentInfoResponse
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsCardLayout
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The alarm assessment card: the verbal verification code, then one row for each event of the
 * alarm (the event and the device it came from).
 */
@SuppressLint("ViewConstructor")
class CardAlarmAssessmentLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: AlarmAssessmentDashboardCard
) : DeviceRowsCardLayout<AlarmAssessmentDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard, R.id.alarm_assessment_list, ::showAlarmAssessment
) {

    override val contentLayoutResource: Int = R.layout.card_alarm_assessment_layout

    override val metricId: String = "AlarmAssessment"
}

internal fun showAlarmAssessment(container: LinearLayout, alarmApplication: AlarmApplication) {
    container.removeAllViews()
    val info = alarmApplication.getCachedResponse(GetAlarmAssessmentInfoResponse::class.java)?.alarmAssessmentInfo ?: return
    val context = container.context
    val alarmColor = context.getColor(R.color.adc_accent_red)
    if (info.verbalVerificationCode.isNotBlank()) {
        container.addDeviceRow(GlyphConstants.INFO, null, context.getString(R.string.alarm_assessment_verbal_code), info.verbalVerificationCode)
    }
    info.eventHistoryItems.forEach { event ->
        container.addDeviceRow(GlyphConstants.ALARM, alarmColor, event.eventDescription, event.deviceDescription)
    }
}
