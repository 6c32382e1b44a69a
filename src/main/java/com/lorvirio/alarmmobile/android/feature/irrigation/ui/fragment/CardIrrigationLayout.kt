/*
 * Shows the cached irrigation details as a dashboard card, with one row per controller, and lets
 * the rows of watering controllers be tapped. The base card layout receives showControllers to
 * fill the row container. doRefreshCard then runs the base refresh and, for each watering
 * controller, sets a click listener on the row at the same position. Rows and controllers are
 * matched only by index, so both functions must walk the same cached list in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.irrigation.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsCardLayout
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.android.fragment.IrrigationDashboardCard
import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

/**
 * The irrigation card: each controller, watering or idle. A tap on a watering controller asks
 * whether to stop it (dialog 10014, the controller under "extra_args"); the card's delegate sends
 * the stop.
 */
@SuppressLint("ViewConstructor")
class CardIrrigationLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: IrrigationDashboardCard
) : DeviceRowsCardLayout<IrrigationDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard, R.id.irrigation_controllers_list, ::showControllers
) {

    override val contentLayoutResource: Int = R.layout.card_irrigation_layout

    override val metricId: String = "Irrigation"

    override fun doRefreshCard() {
        // The base refresh comes first, and the listeners below go on the rows the container then
        // holds.
        super.doRefreshCard()
        // With no content view, no listeners are set.
        val rows = content?.findViewById<LinearLayout>(R.id.irrigation_controllers_list) ?: return
        // Controller i is tied to child i of the container. This holds because showControllers
        // adds exactly one row per controller in list order; for example, the controller at index
        // 2 owns the third row.
        getCachedResponse(GetIrrigationDetailsResponse::class.java)?.irrigationControllerItems?.forEachIndexed { index, controller ->
            if (!controller.isWatering) return@forEachIndexed
            // Only rows of watering controllers get a listener here.
            rows.getChildAt(index).setOnClickListener {
                // The message names the controller. Its id is nested in a bundle under
                // "extra_args", so whoever handles request code 10014 can read which controller
                // the tap was for.
                showFragmentDialog(
                    AlarmDialogFragmentNew.Builder(listenerTag, STOP_WATERING_REQUEST_CODE)
                        .message(getString(R.string.irrigation_stop_watering_message, controller.description))
                        .positiveButton(getString(R.string.irrigation_stop_watering))
                        .negativeButton(getString(R.string.irrigation_cancel))
                        .extraArgs(Bundle().apply { putBundle("extra_args", Bundle().apply { putInt("CONTROLLER_ID", controller.id) }) })
                        .build()
                )
            }
        }
    }

    private companion object {
        /**
         * Marks the stop-watering dialog's result when it returns to the listener tag.
         */
        const val STOP_WATERING_REQUEST_CODE = 10014
    }
}

/** Fills [container] with a row for each irrigation controller of the cached details. */
internal fun showControllers(container: LinearLayout, alarmApplication: AlarmApplication) {
    // Clearing first makes a refresh rebuild the rows instead of adding a second set.
    container.removeAllViews()
    val context = container.context
    // With no cached response or no controller list, the container stays empty.
    alarmApplication.getCachedResponse(GetIrrigationDetailsResponse::class.java)?.irrigationControllerItems?.forEach {
        // A watering controller gets the open-valve glyph and the watering label; any other
        // controller gets the closed valve and the idle label.
        val (icon, state) = if (it.isWatering) {
            GlyphConstants.WATER_VALVE_OPEN to context.getString(R.string.irrigation_watering)
        } else {
            GlyphConstants.WATER_VALVE_CLOSED to context.getString(R.string.irrigation_idle)
        }
        container.addDeviceRow(icon, null, it.description, state)
    }
}
