/*
 * Keeps one thermostat page in step with the cached thermostat list and turns the page's taps into
 * view navigation or client requests. The page is redrawn from the cache on start and again
 * whenever a thermostat-list response arrives, looking the thermostat up by deviceId each time. An
 * offered opt-out waits in pendingOptOutCommand until the user answers, so confirming only acts on
 * a command that was offered and not yet answered.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatView
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatResourcesCache
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventStatusTypeEnum
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyCommand
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyItem
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatClientImpl
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatRequestListenerBuilderImpl
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.SetThermostatModeRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem
import org.apache.commons.lang3.tuple.ImmutablePair

/**
 * The presenter of thermostat [deviceId]'s page; [analyticsLocation] names where the page is shown.
 */
class ThermostatPresenterImpl(
    alarmApplication: AlarmApplication,
    private val deviceId: Int,
    private val analyticsLocation: String
) : AlarmPresenterImpl<ThermostatView, ThermostatClient>(alarmApplication, MultiSystemAccessManager(), RequestProcessor()),
    ThermostatPresenter {

    /** The setpoint change waiting for the user to confirm the opt-out. */
    private var pendingOptOutCommand: ThermostatEventTransparencyCommand? = null

    /**
     * The same analyticsLocation is given to the client here and again to each setpoint request.
     */
    override fun createClient(): ThermostatClient =
        ThermostatClientImpl(mAlarmApplication, mRequestProcessor, this, true, analyticsLocation)

    override fun onStart() {
        super.onStart()
        // Drawing from the cache here shows the last known state at once, before any new response
        // arrives.
        showCachedThermostat()
    }

    override fun <T : BaseResponse?> onUpdate(response: T, extraData: Bundle?) {
        super.onUpdate(response, extraData)
        // Only thermostat-list responses change what this page shows; every other response is left
        // to the base class.
        if (response is GetThermostatsListResponse) showCachedThermostat()
    }

    /** Shows this page's thermostat as the cached thermostat list has it. */
    private fun showCachedThermostat() {
        // Returns without touching the view when there is no cached list or the list no longer
        // holds deviceId, so the page keeps what it last showed.
        val item = mAlarmApplication.getCachedResponse(GetThermostatsListResponse::class.java)
            ?.thermostatsList?.firstOrNull { it.id == deviceId } ?: return
        // The write-permission result is passed to the creator, which builds presentables from a
        // one-item list; the first entry is this page's.
        val presentable = ThermostatResourcesCache
            .getThermostatPresentableListCreator(mAlarmApplication, hasSufficientPermissions(ThermostatsWritePermissionChecker()))
            .createPresentableList(listOf(item)).first()
        view?.updateThermostatView(presentable)
    }

    override fun onTempCommandFired(requestAndState: ImmutablePair<SetThermostatModeRequest, ThermostatStateItem>) {
        // Nothing is sent while no client exists; the request goes out with this page's deviceId.
        client?.setThermostatModeRequest(requestAndState.left, requestAndState.right, deviceId, ThermostatRequestListenerBuilderImpl(), analyticsLocation)
    }

    /**
     * An energy event's pill opens the event's details; an HVAC alert's opens the HVAC dashboard.
     */
    override fun onEventStatusPillClicked(statusType: ThermostatEventStatusTypeEnum, activeEventTransparencyItem: ThermostatEventTransparencyItem) {
        when (statusType) {
            // NONE and SENSOR_MALFUNCTION do nothing, and every status not named here reaches the
            // else branch and opens the HVAC dashboard.
            ThermostatEventStatusTypeEnum.NONE, ThermostatEventStatusTypeEnum.SENSOR_MALFUNCTION -> Unit
            ThermostatEventStatusTypeEnum.ENERGY_EVENT_ACTIVE, ThermostatEventStatusTypeEnum.ENERGY_EVENT_SCHEDULED ->
                view?.launchEventTransparencyDetailsFragment(activeEventTransparencyItem)
            else -> view?.launchEmberHvacDashboard()
        }
    }

    override fun onEventTransparencyBannerClicked(item: ThermostatEventTransparencyItem) {
        view?.launchEventTransparencyDetailsFragment(item)
    }

    override fun onEventTransparencyOptOutCommandClicked(command: ThermostatEventTransparencyCommand) {
        // A second offer made before the user answers replaces the first.
        pendingOptOutCommand = command
        view?.showSetpointOptOutConfirmationView(command)
    }

    override fun onOptOutConfirmButtonPressed() {
        // Confirming with nothing pending, such as on a second tap, sends nothing; the pending
        // command is cleared in both cases.
        pendingOptOutCommand?.let { view?.onOptOutCommandConfirmed(it) }
        pendingOptOutCommand = null
    }

    override fun onOptOutCancelButtonPressed() {
        pendingOptOutCommand = null
    }
}
