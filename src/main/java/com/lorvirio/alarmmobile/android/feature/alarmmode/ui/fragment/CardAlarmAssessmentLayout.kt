/*
 * Shows the alarm assessment dashboard card. The card class gives DeviceRowsCardLayout its layout,
 * list container id, metric id and showAlarmAssessment. That function fills the container from the
 * cached alarm assessment reply. It also makes the nearby devices row open an action sheet built
 * from the cached device locations reply.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.AlarmAssessmentDeviceLocationBinding
import com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet.NearbyDevicesActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.mapper.AlarmModeDeviceLocationMapper
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmModeDeviceLocationsResponse
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmAssessmentInfoResponse
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsCardLayout
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.view.ActionSheet
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The alarm assessment card: the verbal verification code, then one row for each event of the
 * alarm (the event and the device it came from), then the nearby devices row, which opens the
 * device locations sheet.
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
    // Cleared first so a repeated call rebuilds the rows instead of adding a second set; with no
    // cached reply the container stays empty.
    container.removeAllViews()
    val info = alarmApplication.getCachedResponse(GetAlarmAssessmentInfoResponse::class.java)?.alarmAssessmentInfo ?: return
    val context = container.context
    val alarmColor = context.getColor(R.color.adc_accent_red)
    // A blank or whitespace-only code adds no row; the info row gets no tint, passed as null.
    if (info.verbalVerificationCode.isNotBlank()) {
        container.addDeviceRow(GlyphConstants.INFO, null, context.getString(R.string.alarm_assessment_verbal_code), info.verbalVerificationCode)
    }
    // Adds one red-tinted alarm row per event, in list order, showing the event description and
    // the device description.
    info.eventHistoryItems.forEach { event ->
        container.addDeviceRow(GlyphConstants.ALARM, alarmColor, event.eventDescription, event.deviceDescription)
    }
    // Inflated without attaching so that addView places it explicitly, after the event rows, as
    // the last child.
    val nearbyDevicesRow = LayoutInflater.from(context).inflate(R.layout.alarm_assessment_device_location, container, false)
    container.addView(nearbyDevicesRow)
    AlarmAssessmentDeviceLocationBinding.bind(nearbyDevicesRow).nearbyDevicesView.setOnClickListener {
        // Read at tap time, so the sheet shows whatever locations are cached then; with none, a
        // default-constructed GetAlarmModeDeviceLocationsResponse is mapped instead.
        val locations = alarmApplication.getCachedResponse(GetAlarmModeDeviceLocationsResponse::class.java) ?: GetAlarmModeDeviceLocationsResponse()
        // The mapped model goes to the presenter, and the sheet is shown on the activity's
        // fragment manager with the tag NearbyDevices.
        ActionSheet.newInstance(NearbyDevicesActionSheetPresenter(alarmApplication, AlarmModeDeviceLocationMapper()(locations)), Bundle())
            .show((context as FragmentActivity).supportFragmentManager, "NearbyDevices")
    }
}
