package com.lorvirio.alarmmobile.android.feature.thermostat.presenter

import android.content.Intent
import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.CardThermostatsView
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatRequestBuilder
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Drives the thermostats card: loads the thermostat list, shows it, picks the header icons, and
 * sends what the mode, schedule and fan sheets return.
 */
interface CardThermostatsPresenter : AlarmPresenter<CardThermostatsView, ThermostatClient> {

    /** The thermostats as last shown. */
    val currentThermostatPresentables: ArrayList<ThermostatPresentable>

    fun doGetThermostatsListRequest(
        msaManager: IMultiSystemAccessManager,
        requestBuilder: ThermostatRequestBuilder,
        metaData: Bundle,
        isIncremental: Boolean,
        isInternal: Boolean
    )

    /** Asks for the latest status of the thermostat whose command awaits its new state. */
    fun pollThermostat(thermostatId: Int)

    fun displayAppropriateDashboardHeaderIcons(thermostatId: Int)

    fun shouldRefreshCard(): Boolean

    fun onThermostatProgrammingModeSelected(thermostats: ArrayList<ThermostatPresentable>, intent: Intent)

    /** The mode sheet returned; when [shouldShowOptOutDialog], the user first confirms the opt-out. */
    fun onThermostatTemperatureModeSelected(thermostats: ArrayList<ThermostatPresentable>, intent: Intent, shouldShowOptOutDialog: Boolean)

    /** The opt-out of the mode chosen last was confirmed. */
    fun onThermostatTemperatureModeSelected(thermostats: ArrayList<ThermostatPresentable>, intent: Intent)

    fun onThermostatFanModeSelected(thermostats: ArrayList<ThermostatPresentable>, intent: Intent)
}
