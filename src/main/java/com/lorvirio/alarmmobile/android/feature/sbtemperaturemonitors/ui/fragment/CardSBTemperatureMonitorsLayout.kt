/*
 * Builds the dashboard card that lists business temperature monitors and wires it to a presenter
 * created from the application. init finds the row container and the expand button. Each click on
 * the button flips isExpanded, swaps the button text and tells the presenter to expand or
 * collapse. The presenter then calls back through the view methods to redraw rows, show or hide
 * the button, remove the card or end the metric event. Attaching to the window runs refreshCard,
 * and the card base's refresh check and empty-cache load are handed to the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.client.SBTMClient
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.presenter.CardSBTemperatureMonitorsPresenter
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.presenter.CardSBTemperatureMonitorsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.view.CardSBTemperatureMonitorsView
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.fragment.showTemperatureRows
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.thermostat.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The business temperature monitors card: one row per monitor with its temperature, and a button
 * that shows all monitors or only the first five.
 */
@SuppressLint("ViewConstructor")
class CardSBTemperatureMonitorsLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: SBTemperatureMonitorsDashboardCard
) : AlarmMvpCardLayout<SBTMClient, CardSBTemperatureMonitorsView, CardSBTemperatureMonitorsPresenter, SBTemperatureMonitorsDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard
), CardSBTemperatureMonitorsView {

    override val contentLayoutResource: Int = R.layout.card_sb_temperature_monitors_layout

    override val metricId: String = "TemperatureMonitors"

    /**
     * Both views are null until init runs, and the view callbacks use safe calls, so an update
     * that arrives before init is dropped.
     */
    private var rows: LinearLayout? = null
    private var expandButton: TextView? = null
    /**
     * Starts collapsed, and only the click listener changes it, together with the button text, so
     * the two always agree.
     */
    private var isExpanded = false

    override fun createPresenter(): CardSBTemperatureMonitorsPresenter = CardSBTemperatureMonitorsPresenterImpl(alarmApplication)

    override fun init(content: View) {
        rows = content.findViewById(R.id.temperature_monitors_list)
        expandButton = content.findViewById<TextView>(R.id.temperature_monitors_expand).apply {
            setOnClickListener {
                // Flipping first makes the text and the presenter call use the new state:
                // collapsed becomes true, the text becomes "show less" and expandClicked is
                // called.
                isExpanded = !isExpanded
                setText(if (isExpanded) R.string.temperature_monitors_show_less else R.string.temperature_monitors_show_all)
                if (isExpanded) presenter.expandClicked() else presenter.collapsedClicked()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // refreshCard runs again every time the card is attached to a window.
        refreshCard()
    }

    override fun shouldRefreshCard(): Boolean = presenter.shouldRefreshCard()

    /**
     * Runs when nothing is cached. The presenter loads the monitors, with this card's incremental
     * bundle tag as the extra data.
     */
    override fun makeIncrementalCardRequest() = presenter.onCacheEmpty(incrementalBundleTag())

    override fun updateTemperatureMonitors(monitors: List<RemoteTemperatureSensorItem>) {
        rows?.showTemperatureRows(monitors)
    }

    override fun showExpandArrow() {
        expandButton?.visibility = View.VISIBLE
    }

    override fun hideExpandArrow() {
        expandButton?.visibility = View.GONE
    }

    /**
     * Hiding goes through the dashboard host, which is given this card's descriptor.
     */
    override fun removeCard() = dashboardFragmentHost.onCardHidden(dashboardCard)

    override fun reportTemperatureMonitorsMetricEventEnded(extraData: Bundle?) = reportMetricEventEnded(extraData)
}
