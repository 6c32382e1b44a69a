package com.lorvirio.alarmmobile.android.feature.energy.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsCardLayout
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.android.feature.energy.webservice.request.GetEnergyUsageRequest
import com.lorvirio.alarmmobile.android.feature.energy.webservice.response.GetEnergyUsageResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The energy card: one row per meter of the energy usage legend, with its period. The card asks
 * for the usage when none is cached.
 */
@SuppressLint("ViewConstructor")
class CardEnergyLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: EnergyDashboardCard
) : DeviceRowsCardLayout<EnergyDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard, R.id.energy_legend_list, ::showEnergyLegend
) {

    override val contentLayoutResource: Int = R.layout.card_energy_layout

    override val metricId: String = "Energy"

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (alarmApplication.getCachedResponse(GetEnergyUsageResponse::class.java) == null) {
            requestEnergyUsage(alarmApplication)
        }
    }

    override fun isUpdateRelevant(modelId: String): Boolean = modelId == GetEnergyUsageRequest::class.java.canonicalName
}

/** Queues the energy usage request of the selected system; its reply reaches the model delegates. */
internal fun requestEnergyUsage(alarmApplication: AlarmApplication) {
    val request = GetEnergyUsageRequest(alarmApplication.selectedCustomerId)
    request.listener = BaseModelRequestListener(request, alarmApplication)
    RequestProcessor().queueRequest(request)
}

/**
 * Fills [container] with one row for each legend entry of the cached energy usage: the meter's
 * text, its period, and its icon in the legend's colour.
 */
internal fun showEnergyLegend(container: LinearLayout, alarmApplication: AlarmApplication) {
    container.removeAllViews()
    val legend = alarmApplication.getCachedResponse(GetEnergyUsageResponse::class.java)?.legend ?: return
    legend.forEach { entry ->
        container.addDeviceRow(
            GlyphConstants.MENU_ENERGY,
            entry.color?.let { runCatching { Color.parseColor(it) }.getOrNull() },
            entry.toString(),
            container.context.getString(R.string.energy_usage_period, entry.startTime.orEmpty(), entry.stopTime.orEmpty())
        )
    }
}
