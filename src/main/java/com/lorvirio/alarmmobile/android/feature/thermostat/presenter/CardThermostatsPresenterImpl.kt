/*
 * Presents the thermostats card from the cached thermostat list and turns the card's sheet results
 * into commands. doRefreshCalled is the hub: onStart and every GetThermostatsListResponse update
 * run it. It either removes the card when the cache holds no card data, or rebuilds
 * currentThermostatPresentables and pushes them and the sensors to the view. Thermostat list
 * updates also drive the polling of thermostats whose commands are pending. Sheet results carry
 * the thermostat id in extra_args and the chosen row in selectedItem; schedule and mode choices go
 * through sendModeCommand, fan choices build a fan mode request, and a mode that needs an opt-out
 * waits in pendingTemperatureMode until it is confirmed.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.presenter

import android.content.Intent
import android.os.Bundle
import com.lorvirio.alarmmobile.analytics.feature.dashboard.DashboardScreen
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable
import com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet.ThermostatActionSheetSettingRowItemModel
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.ThermostatsDashboardCard
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.CardThermostatsView
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatResourcesCache
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventStatusTypeEnum
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatFanModeEnum
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatTemperatureModeEnum
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatClientImpl
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatRequestBuilder
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatRequestBuilderImpl
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatRequestListenerBuilderImpl
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager

/**
 * The thermostats card's presenter. The card shows the cached thermostat list; the sheets' choices
 * become SetThermostatMode (schedule, mode) and SetThermostatFanMode commands.
 */
class CardThermostatsPresenterImpl(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val dashboardCard: ThermostatsDashboardCard
) : AlarmPresenterImpl<CardThermostatsView, ThermostatClient>(alarmApplication, msaManager, requestProcessor),
    CardThermostatsPresenter {

    /**
     * Refilled in place on each refresh, so holders of this list see the new contents; the view
     * itself gets a copy.
     */
    override val currentThermostatPresentables = ArrayList<ThermostatPresentable>()

    /** The mode chosen while its opt-out awaits confirmation: thermostat id and mode. */
    private var pendingTemperatureMode: Pair<Int, Int>? = null

    /**
     * The client is built with this presenter, a true flag and the dashboard's location name.
     */
    override fun createClient(): ThermostatClient =
        ThermostatClientImpl(mAlarmApplication, mRequestProcessor, this, true, DashboardScreen.locationName)

    override fun doGetThermostatsListRequest(
        msaManager: IMultiSystemAccessManager,
        requestBuilder: ThermostatRequestBuilder,
        metaData: Bundle,
        isIncremental: Boolean,
        isInternal: Boolean
    ) {
        // isInternal is inverted before it is passed as the client's last argument.
        client?.getThermostatListRequest(msaManager, requestBuilder, metaData, isIncremental, !isInternal)
    }

    /**
     * The card's own show rule decides whether the card needs a refresh.
     */
    override fun shouldRefreshCard(): Boolean = dashboardCard.shouldShowCard(mAlarmApplication)

    /** The cached thermostats are shown once the card is on screen. */
    override fun onStart() {
        super.onStart()
        doRefreshCalled()
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        val response = mAlarmApplication.getCachedResponse(GetThermostatsListResponse::class.java)
        // With no cached list, or a list without card data, the card is removed and nothing after
        // this runs.
        if (response == null || !response.hasDashboardCardData()) {
            view?.doNotifyCardRemoved()
            return
        }
        // Clearing before adding keeps the list from growing across refreshes.
        currentThermostatPresentables.clear()
        // The presentable creator is told whether the user holds the thermostats write permission.
        currentThermostatPresentables.addAll(
            ThermostatResourcesCache
                .getThermostatPresentableListCreator(mAlarmApplication, hasSufficientPermissions(ThermostatsWritePermissionChecker()))
                .createPresentableList(response.thermostatsList)
        )
        view?.doEnsureCardContentIsVisible()
        // The view gets a copy and an empty intent, so later refills here do not change the list
        // it holds.
        view?.updateThermostats(ArrayList(currentThermostatPresentables), Intent())
        view?.updateRemoteTempSensors(response.thermostatsList, response.remoteTemperatureSensorsList)
        // Sensor polling is checked against the same cached sensor list that was just shown.
        view?.startTempSensorsPollingIfUpdateCommandWasSent(response.remoteTemperatureSensorsList)
    }

    override fun <T : BaseResponse?> onUpdate(response: T, extraData: Bundle?) {
        super.onUpdate(response, extraData)
        // Only thermostat list replies count. Polling is advanced first from the new reply, then
        // the card redraws from the cache, and the metric is closed with the reply's extras or an
        // empty bundle.
        if (response is GetThermostatsListResponse) {
            continuePolling(response)
            doRefreshCalled()
            view?.reportThermostatMetricEventEnded(extraData ?: Bundle())
        }
    }

    override fun pollThermostat(thermostatId: Int) {
        client?.getLatestThermostatStatus(
            ThermostatRequestBuilderImpl(mAlarmApplication.selectedCustomerId, thermostatId), ThermostatRequestListenerBuilderImpl(), mMsaManager, 20
        )
    }

    /** A polled thermostat whose command is still pending is asked again; the others end their polling. */
    private fun continuePolling(response: GetThermostatsListResponse) {
        // One reply reaches each card presenter that listens: only the first goes on polling.
        if (response === lastPolledReply) return
        // lastPolledReply lives in the companion, so every instance shares it; the skip uses
        // reference equality and so matches only the same reply object.
        lastPolledReply = response
        val polling = mAlarmApplication.uberPollingManager.pollingThermostatIds
        // Only thermostats that the polling manager tracks are looked at. For example, with
        // tracked ids [4] and a reply holding 4 and 7, only 4 is handled: it is polled again while
        // its command is pending, otherwise a new polling manager reports it as succeeded.
        response.thermostatsList.filter { it.id in polling }.forEach {
            if (it.updateCommandWasSent) pollThermostat(it.id)
            else AlarmUberPollingManager().thermostatPollingSucceeded(it.id, mAlarmApplication.selectedCustomerId, response)
        }
    }

    /**
     * The header shows, for the thermostat on screen: the sensor icon when it reads remote sensors,
     * the issue icon when it malfunctions, the warning icon for a severe HVAC alert and the event
     * icon during an energy event.
     */
    override fun displayAppropriateDashboardHeaderIcons(thermostatId: Int) {
        // An id that is not on screen shows no icons.
        val thermostat = currentThermostatPresentables.firstOrNull { it.id == thermostatId } ?: return
        // A selected sensor list that holds only the thermostat's own id does not count as reading
        // remote sensors.
        if (thermostat.selectedRemoteTemperatureSensorIdsList.any { it != thermostatId }) view?.displayTemperatureSensorHeaderIcon()
        if (thermostat.isInMalfunction) view?.displayMalfunctionHeaderIcon()
        // Only the not-heating and not-cooling alerts show the warning icon.
        if (ThermostatEventStatusTypeEnum.fromInt(thermostat.troubleConditionType) in SEVERE_HVAC_ALERT_ENUMS) view?.displayRedThermostatEventHeaderIcon()
        if (thermostat.eventTransparencyList.isNotEmpty()) view?.displayEventTransparencyHeaderIcon()
    }

    override fun onThermostatProgrammingModeSelected(thermostats: ArrayList<ThermostatPresentable>, intent: Intent) {
        // A schedule choice keeps the thermostat's current temperature mode.
        val (thermostat, setting) = selection(thermostats, intent) ?: return
        sendModeCommand(thermostat, thermostat.temperatureMode, setting)
    }

    override fun onThermostatTemperatureModeSelected(thermostats: ArrayList<ThermostatPresentable>, intent: Intent, shouldShowOptOutDialog: Boolean) {
        val (thermostat, mode) = selection(thermostats, intent) ?: return
        if (shouldShowOptOutDialog) {
            pendingTemperatureMode = thermostat.id to mode
            // The view gets the thermostat's position, the mode and the sheet's args for the
            // dialog; nothing is sent until the confirming overload runs.
            view?.launchEventTransparencyOptOutDialog(thermostats.indexOf(thermostat), mode, intent.getBundleExtra("extra_args"))
        } else {
            sendModeCommand(thermostat, mode, thermostat.programmingMode)
        }
    }

    override fun onThermostatTemperatureModeSelected(thermostats: ArrayList<ThermostatPresentable>, intent: Intent) {
        // With no choice waiting, confirmation does nothing, and the intent is not read.
        val (thermostatId, mode) = pendingTemperatureMode ?: return
        // Cleared before sending, so a second confirmation cannot resend the mode.
        pendingTemperatureMode = null
        // The thermostat is looked up again by id; if it is no longer listed, the waiting choice
        // is dropped.
        thermostats.firstOrNull { it.id == thermostatId }?.let { sendModeCommand(it, mode, it.programmingMode) }
    }

    override fun onThermostatFanModeSelected(thermostats: ArrayList<ThermostatPresentable>, intent: Intent) {
        val (thermostat, setting) = selection(thermostats, intent) ?: return
        // A timed run is sent as the thermostat's timed fan mode with its duration.
        val (fanMode, duration) = if (setting == ThermostatFanModeEnum.ON_1_HOUR.value) {
            // The first mode with a positive duration supplies both values, and with none nothing
            // is sent. For example, a one-hour pick with a timed mode of duration 60 sends that
            // mode and 60.
            thermostat.supportedFanModeAndDurationList.firstOrNull { it.duration > 0 }?.let { it.mode to it.duration } ?: return
        } else setting to 0
        val builder = ThermostatRequestBuilderImpl(mAlarmApplication.selectedCustomerId, thermostat.id)
        // The sheet's setting value is passed along with the built request.
        client?.setThermostatFanModeRequest(builder.buildSetThermostatFanModeRequest(fanMode, duration), setting, ThermostatRequestListenerBuilderImpl(), DashboardScreen)
    }

    /** The thermostat a sheet was opened for (its "deviceId") and the setting chosen on it. */
    private fun selection(thermostats: List<ThermostatPresentable>, intent: Intent): Pair<ThermostatPresentable, Int>? {
        // A missing extra_args bundle gives null, and a bundle without deviceId gives -1, which is
        // then looked up like any other id.
        val deviceId = intent.getBundleExtra("extra_args")?.getInt("deviceId", -1) ?: return null
        // The setting is the chosen row's settingId; a missing row gives null.
        val setting = intent.getParcelableExtra<ThermostatActionSheetSettingRowItemModel>("selectedItem")?.settingId ?: return null
        // Also null when no listed thermostat has that id.
        return thermostats.firstOrNull { it.id == deviceId }?.let { it to setting }
    }

    /** Sends [temperatureMode] and [programmingMode] with the thermostat's setpoints, and polls for them. */
    private fun sendModeCommand(thermostat: ThermostatPresentable, temperatureMode: Int, programmingMode: Int) {
        // The setpoints and fan mode come from the thermostat as shown, so only the two modes
        // change; the final false is passed as it stands.
        val desiredState = ThermostatUtils.buildDesiredThermostatState(
            thermostat.acSetBack, thermostat.heaterSetBack, programmingMode, temperatureMode, thermostat.currentFanMode, false
        )
        // Whether the mode counts as heat is worked out from the new temperature mode, not from
        // the current one.
        client?.setThermostatModeRequest(
            ThermostatRequestBuilderImpl(mAlarmApplication.selectedCustomerId, thermostat.id),
            ThermostatRequestListenerBuilderImpl(),
            ThermostatTemperatureModeEnum.isHeatMode(temperatureMode),
            desiredState,
            false
        )
    }

    companion object {
        /**
         * Shared by all presenter instances for the duplicate-reply skip in continuePolling.
         */
        private var lastPolledReply: GetThermostatsListResponse? = null

        /**
         * displayAppropriateDashboardHeaderIcons checks these to show the warning icon.
         */
        val SEVERE_HVAC_ALERT_ENUMS = listOf(
            ThermostatEventStatusTypeEnum.HVAC_NOT_HEATING,
            ThermostatEventStatusTypeEnum.HVAC_NOT_COOLING
        )
        val STANDARD_HVAC_ALERT_ENUMS = listOf(
            ThermostatEventStatusTypeEnum.HVAC_TEMPERATURE_OUT_OF_RANGE,
            ThermostatEventStatusTypeEnum.HVAC_FILTER_REMINDER,
            ThermostatEventStatusTypeEnum.HVAC_MAINTENANCE_REMINDER
        )
        val SHOULDER_SEASON_TEST_ISSUE_ENUMS = listOf(
            ThermostatEventStatusTypeEnum.SHOULDER_SEASON_TEST_HEAT_FAILED,
            ThermostatEventStatusTypeEnum.SHOULDER_SEASON_TEST_COOL_FAILED
        )
    }
}
