/*
 * Lists the calls the presenter makes on the monitors card: redraw the rows, show or hide the
 * expand button, drop the card and close the metric event, which may get null extra data.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.view

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.presenter.CardSBTemperatureMonitorsPresenter
import com.lorvirio.alarmmobile.model.thermostat.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * The business temperature monitors card as its presenter drives it.
 */
interface CardSBTemperatureMonitorsView : AlarmView<CardSBTemperatureMonitorsPresenter> {
    fun updateTemperatureMonitors(monitors: List<RemoteTemperatureSensorItem>)

    fun showExpandArrow()

    fun hideExpandArrow()

    fun removeCard()

    fun reportTemperatureMonitorsMetricEventEnded(extraData: Bundle?)
}
