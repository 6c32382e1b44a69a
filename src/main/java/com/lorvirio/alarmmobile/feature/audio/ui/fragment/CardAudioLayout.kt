/*
 * Builds the audio dashboard card and the function that fills its rows. CardAudioLayout hands the
 * audio_zones container id and showAudioZones to DeviceRowsCardLayout. The audio screen passes the
 * same function, so card and screen show the same count from the cached controllers response.
 */
package com.lorvirio.alarmmobile.feature.audio.ui.fragment

import android.annotation.SuppressLint
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsCardLayout
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.feature.audio.R
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The audio card: how many audio controllers the system has.
 */
@SuppressLint("ViewConstructor")
class CardAudioLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: AudioDashboardCard
) : DeviceRowsCardLayout<AudioDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard, R.id.audio_zones, ::showAudioZones
) {

    override val contentLayoutResource: Int = R.layout.card_audio_layout

    override val metricId: String = "Audio"
}

/**
 * Fills [container] with the number of audio controllers of the cached list.
 */
internal fun showAudioZones(container: LinearLayout, alarmApplication: AlarmApplication) {
    // Clears the container first, so repeated calls replace the text instead of stacking it.
    container.removeAllViews()
    // Shows 0 when no response is cached or its item list is null.
    val count = alarmApplication.getCachedResponse(GetAudioControllersResponse::class.java)?.audioControllerItems?.size ?: 0
    container.addView(TextView(container.context).apply { text = context.getString(R.string.audio_zones, count) })
}
