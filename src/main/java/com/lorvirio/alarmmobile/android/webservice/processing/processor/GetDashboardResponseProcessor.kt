/*
 * Splits one dashboard reply into many per-card responses and hands them on, and it also starts
 * follow-up device requests or polling where the reply shows a command still pending. Before the
 * reply is cached, preCacheProcess compares its lock and garage-door ids with the cached reply's
 * and may broadcast a change. process then builds one wrapped response per card from the same
 * reply, and passes each to a single ResponseProcessorHelper in a fixed order. Most cards are
 * gated by an incremental-loading toggle id: when that id is enabled, the card is skipped here.
 * Four cards are handled last because they may also queue requests or start polling through
 * config.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import android.content.Intent
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmAssessmentInfoResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.businesshour.webservice.response.GetBusinessHourEventHistoryResponse
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetCustomerArmingStateResponse
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.GetCancelVerifyAlarmResponse
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryActivityLevelResponse
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.GetDashboardTileSettingsResponse
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.EventMessageIdResponse
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorDashboardResponse
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomCameraListResponse
import com.lorvirio.alarmmobile.android.feature.irrigation.businessobject.IrrigationControllerItem
import com.lorvirio.alarmmobile.android.feature.issues.model.DashboardIssuesResponse
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.response.GetNoiseSensorsListResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.webservices.mapper.DashboardResponseMapper
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.webservices.response.SBTemperatureMonitorsResponse
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response.GetSevereWeatherAlertResponse
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse
import com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices.GetDashboardStandalonePanicResponse
import com.lorvirio.alarmmobile.android.feature.support.webservice.response.SupportResponse
import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.GetSwitchesListResponse
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.listener.TransitionSystemReminderStateRequestListener
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.TransitionSystemReminderStateResponse
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.listener.TemperatureSensorsRequestListener
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.upsell.webservice.UpsellOfferIdResponse
import com.lorvirio.alarmmobile.android.feature.water.util.WaterPollingDelegate
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessBehaviorResponse
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterDeviceListResponse
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterWifiNetworksListResponse
import com.lorvirio.alarmmobile.android.permission.IrrigationPermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.android.webservice.processing.ResponseProcessorHelper
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDroneListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetIntercomReadersListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetWeatherForecastSummariesResponse
import com.lorvirio.alarmmobile.android.webservice.response.PanicItemListResponse
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse
import com.lorvirio.alarmmobile.model.elevators.webservices.response.GetElevatorsAndFloorsResponse
import com.lorvirio.alarmmobile.model.solar.webservices.response.GetDashboardSolarResponse
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatsListRequestListener
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.ThermostatsListRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.DashboardTemperatureSensorsResponse
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetRTSListResponse
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager

/**
 * Handles GetDashboardResponse through the two BaseResponseProcessor hooks below. It holds no
 * state of its own: everything it reads or queues goes through the passed-in response and config.
 */
class GetDashboardResponseProcessor : BaseResponseProcessor<GetDashboardResponse> {

    /**
     * Before the new reply replaces the cached one: when the locks or garage doors differ from the
     * cached reply's, the car screens (AlarmCarSession) are told that the devices they list changed.
     */
    override fun preCacheProcess(response: GetDashboardResponse, config: BaseResponseProcessorConfig) {
        // The base handling runs first, so the comparison below happens after whatever the base
        // class does before caching.
        super.preCacheProcess(response, config)
        // With nothing cached yet, there is nothing to compare, so no broadcast is sent for the
        // first reply.
        val cached = config.application.getCachedResponse(GetDashboardResponse::class.java) ?: return
        // The two id lists are joined and compared in order, so a reorder counts as a change. The
        // split between the lists does not count: cached locks [1,2] with garage [3], against new
        // locks [1] with garage [2,3], both give [1,2,3] and send nothing.
        if (cached.lockItems.map { it.id } + cached.garageDoorItems.map { it.id } != response.lockItems.map { it.id } + response.garageDoorItems.map { it.id }) {
            // setPackage limits delivery of the broadcast to receivers in this app's own package.
            config.application.context.run { sendBroadcast(Intent("com.lorvirio.alarmmobile.android.DEVICES_CHANGED").setPackage(packageName)) }
        }
    }

    /**
     * Builds every card response from the one reply, drops those whose toggle id is enabled, and
     * processes the rest in list order. It then handles the cards that can trigger follow-up
     * requests. The initial-response signal is sent before any card is processed.
     */
    override fun process(response: GetDashboardResponse, config: BaseResponseProcessorConfig) {
        // signal that the first dashboard response was received
        config.incrementalLoadingToggles.signalInitialDashboardResponse()

        // process immediately available cards
        val dashboardIssuesResponse = DashboardIssuesResponse(response)

        // Toggle 26 gates this response and also getRTSListResponse further down. Both also take
        // showRemoteTempSensorMobileAppCard(), so the two switch together.
        val dashboardTemperatureSensorsResponse =
            DashboardTemperatureSensorsResponse(response.showRemoteTempSensorMobileAppCard())
            .takeIf { !config.incrementalLoadingToggles.isEnabled(26) }

        // Each takeIf turns the response into null when its toggle id is enabled. listOfNotNull
        // later removes that null, so the card is simply not processed here.
        val getDailySummaryResponse = GetDailySummaryActivityLevelResponse(response)
            .takeIf { !config.incrementalLoadingToggles.isEnabled(29) }

        val getSecuritySystemListResponse = GetSecuritySystemListResponse(response)
            .takeIf { !config.incrementalLoadingToggles.isEnabled(0) }

        val getLocksListResponse = GetLocksListResponse(response)
            .takeIf { !config.incrementalLoadingToggles.isEnabled(7) }

        val getGarageDoorsListResponse = GetGarageDoorsListResponse(response)
            .takeIf { !config.incrementalLoadingToggles.isEnabled(8) }

        val getLightsListResponse = GetLightsListResponse(response)
            .takeIf { !config.incrementalLoadingToggles.isEnabled(3) }

        val getGatesListResponse = GetGatesListResponse(response)
            .takeIf { !config.incrementalLoadingToggles.isEnabled(35) }

        val getCameraListResponse = GetCameraListResponse(response)
            .takeIf { !config.incrementalLoadingToggles.isEnabled(2) }

        val getDoorbellCameraListResponse = GetDoorbellCameraListResponse(response)
            .takeIf { !config.incrementalLoadingToggles.isEnabled(18) }

        val imageSensorDashboardResponse = ImageSensorDashboardResponse(response)
            .takeIf { !config.incrementalLoadingToggles.isEnabled(1) }

        // No toggle check is applied here, so this response is always processed. The same holds
        // for every other response below that is built without a takeIf.
        val getImageSensorCameraListResponse = GetImageSensorCameraListResponse(response)

        val getDashboardCardSettingsResponse = GetDashboardCardSettingsResponse(response)

        val getWellnessBehaviorResponse = GetWellnessBehaviorResponse(response)
            .takeIf { !config.incrementalLoadingToggles.isEnabled(12) }

        val getActionSetsResponse = GetActionSetsResponse(response)
            .takeIf { !config.incrementalLoadingToggles.isEnabled(14) }

        val getCarsListResponse = GetCarsListResponse(response)
            .takeIf { !config.incrementalLoadingToggles.isEnabled(21) }

        // Toggle 19 also gates processIrrigationControllerList, which builds and processes another
        // GetIrrigationDetailsResponse from the same reply.
        val getIrrigationDetailsResponse = GetIrrigationDetailsResponse(response)
            .takeIf { !config.incrementalLoadingToggles.isEnabled(19) }

        val getReadersListResponse = GetReadersListResponse(response)
            .takeIf { !config.incrementalLoadingToggles.isEnabled(23) }

        val getIntercomCameraListResponse = GetIntercomCameraListResponse(response)

        val getIntercomReadersListResponse = GetIntercomReadersListResponse(response)

        val getBusinessHourEventHistoryResponse = GetBusinessHourEventHistoryResponse(response)

        val panicItemListResponse = PanicItemListResponse(response)

        // Built only from audioControllerItems rather than the whole reply.
        val audioControllersResponse = GetAudioControllersResponse(response.audioControllerItems)
            .takeIf { !config.incrementalLoadingToggles.isEnabled(24) }

        val getCancelVerifyResponse = GetCancelVerifyAlarmResponse(response)

        val getWeatherForecastSummariesResponse = GetWeatherForecastSummariesResponse(response)
            .takeIf { !config.incrementalLoadingToggles.isEnabled(5) }

        val getDashboardTileSettingsResponse = GetDashboardTileSettingsResponse(response)

        val getShadesListResponse = GetShadesListResponse(response)
            .takeIf { !config.incrementalLoadingToggles.isEnabled(31) }

        val getButterflyMXReadersListResponse = GetButterflyMXReadersListResponse(response)

        val getfamilyCircleParticipantsResponse = GetFamilyCircleParticipantsResponse(response)

        val getSwitchesListResponse = GetSwitchesListResponse(response)
            .takeIf { !config.incrementalLoadingToggles.isEnabled(38) }

        val getSevereWeatherAlertResponse = GetSevereWeatherAlertResponse(response)

        val getIQRouterDeviceListResponse = GetIQRouterDeviceListResponse(response)

        val getIQRouterWifiNetworksListResponse = GetIQRouterWifiNetworksListResponse(response)

        val getNoiseSensorsListResponse = GetNoiseSensorsListResponse(response)
            .takeIf { !config.incrementalLoadingToggles.isEnabled(42) }

        val getSBTemperatureMonitorsResponse = SBTemperatureMonitorsResponse(response)
            .takeIf { !config.incrementalLoadingToggles.isEnabled(41) }

        // Built from the two contact-number fields only, and never gated.
        val supportResponse = SupportResponse(
            response.contactUsPhoneNumber,
            response.contactUsPhoneNumberPresentation,
        )

        // Two of the solar fields are unwrapped with .value before they are passed in. The other
        // three fields are passed as they are.
        val getDashboardSolarResponse = GetDashboardSolarResponse(
            response.solarCardUiToShow.value,
            response.todaySolarData,
            response.solarEfficiencyRating.value,
            response.connectSolarAccountExplainerText,
            response.solarProductionGraphData
        ).takeIf { !config.incrementalLoadingToggles.isEnabled(27) }

        val getDashboardStandalonePanicResponse = GetDashboardStandalonePanicResponse(response)

        val upsellOfferIdResponse = UpsellOfferIdResponse(response)

        val eventMessageIdResponse = EventMessageIdResponse(response)

        // This card comes from a mapper function instead of a constructor, but it is gated by
        // toggle 47 in the same way.
        val dashboardSafetyButtonResponse =
            DashboardResponseMapper.toSafetyButtonResponse(response).takeIf {
                !config.incrementalLoadingToggles.isEnabled(47)
            }

        val getAlarmAssessmentInfoResponse = GetAlarmAssessmentInfoResponse(response)

        val getDroneListResponse = GetDroneListResponse(response)

        // Passes the same showRemoteTempSensorMobileAppCard() flag as the response built at the
        // top, with the remote sensor items added.
        val getRTSListResponse = GetRTSListResponse(
            response.showRemoteTempSensorMobileAppCard(),
            response.remoteTemperatureSensorItems
        ).takeIf { !config.incrementalLoadingToggles.isEnabled(26) }

        val getCustomerArmingStateResponse = GetCustomerArmingStateResponse(response)

        // orEmpty turns a null elevator list into an empty one, so this response is always built
        // and processed.
        val getElevatorsAndFloorsResponse = GetElevatorsAndFloorsResponse(response.elevatorItems.orEmpty())

        // The order of this list is the order in which helper.process sees the cards. Gated
        // entries that came out as null are left out.
        val processing = listOfNotNull(
            dashboardIssuesResponse,
            dashboardTemperatureSensorsResponse,
            getDailySummaryResponse,
            getSecuritySystemListResponse,
            getLocksListResponse,
            getGarageDoorsListResponse,
            getLightsListResponse,
            getGatesListResponse,
            getCameraListResponse,
            getDoorbellCameraListResponse,
            imageSensorDashboardResponse,
            getImageSensorCameraListResponse,
            getDashboardCardSettingsResponse,
            getWellnessBehaviorResponse,
            getActionSetsResponse,
            getCarsListResponse,
            getIrrigationDetailsResponse,
            getReadersListResponse,
            getIntercomCameraListResponse,
            getIntercomReadersListResponse,
            getBusinessHourEventHistoryResponse,
            panicItemListResponse,
            audioControllersResponse,
            getCancelVerifyResponse,
            getWeatherForecastSummariesResponse,
            getDashboardTileSettingsResponse,
            getShadesListResponse,
            getButterflyMXReadersListResponse,
            getfamilyCircleParticipantsResponse,
            getSwitchesListResponse,
            getSevereWeatherAlertResponse,
            getIQRouterDeviceListResponse,
            getIQRouterWifiNetworksListResponse,
            getNoiseSensorsListResponse,
            getSBTemperatureMonitorsResponse,
            supportResponse,
            getDashboardSolarResponse,
            getDashboardStandalonePanicResponse,
            upsellOfferIdResponse,
            eventMessageIdResponse,
            dashboardSafetyButtonResponse,
            getAlarmAssessmentInfoResponse,
            getDroneListResponse,
            getRTSListResponse,
            getCustomerArmingStateResponse,
            getElevatorsAndFloorsResponse,
        )

        // A single helper is created here. The same instance is used for the four cards handled in
        // processIndividualResponse.
        val helper = ResponseProcessorHelper(config)
        // Runs before processIndividualResponse, so every card in the list is processed before the
        // thermostat, water, reminder and irrigation cards.
        processing.forEach(helper::process)

        // process cards that fetched lists separately
        processIndividualResponse(response, helper, config)
    }

    /**
     * Handles four cards in a fixed order: water valves, system reminders, thermostats,
     * irrigation. Each is skipped when its toggle id is enabled. Each one both processes its card
     * and may start follow-up work through config.
     */
    private fun processIndividualResponse(
        response: GetDashboardResponse,
        helper: ResponseProcessorHelper,
        config: BaseResponseProcessorConfig,
    ) {
        // process cards that fetched lists separately

        if (!config.incrementalLoadingToggles.isEnabled(32)) {
            // Processes the water card, then hands the valve items to WaterPollingDelegate.
            processWaterMeterValvesList(
                response = response,
                helper = helper,
                config = config,
            )
        }

        if (!config.incrementalLoadingToggles.isEnabled(28)) {
            // Skipped as a whole when the reply has no reminder list; see processSystemReminders.
            processSystemReminders(
                response = response,
                helper = helper,
                config = config,
            )
        }

        if (!config.incrementalLoadingToggles.isEnabled(4)) {
            // The thermostat card is processed even without read permission. Only the follow-up
            // requests depend on that permission.
            processThermostatList(
                response = response,
                helper = helper,
                config = config,
            )
        }

        if (!config.incrementalLoadingToggles.isEnabled(19)) {
            // Uses toggle 19, the same id that gates GetIrrigationDetailsResponse in the main
            // list.
            processIrrigationControllerList(
                response = response,
                helper = helper,
                config = config,
            )
        }
    }

    /**
     * Processes the thermostat card with the remote sensor card flag forced to false. With
     * thermostat read permission, it may also queue up to two ThermostatsListRequest calls: one
     * when any thermostat has updateCommandWasSent, and one carrying the ids of remote sensors
     * with that flag set.
     */
    private fun processThermostatList(
        response: GetDashboardResponse,
        helper: ResponseProcessorHelper,
        config: BaseResponseProcessorConfig,
    ) {
        // tokenStatus from the reply is passed through unchanged as tokenStatusArg.
        helper.process(
            GetThermostatsListResponse(
                thermostatsList = response.thermostatItems,
                remoteTemperatureSensorsList = response.remoteTemperatureSensorItems,
                showRemoteTempSensorMobileAppCard = false,
                tokenStatusArg = response.tokenStatus
            ),
        )

        // Poll for the latest state of devices that have an update command pending
        if (config.msaManager.hasSufficientPermissions(ThermostatsReadPermissionChecker())) {
            // For thermostats
            response.thermostatItems
                ?.map { it.updateCommandWasSent }
                ?.any { it }
                ?.takeIf { it }
                ?.let {
                    // Reached only when thermostatItems is non-null and at least one item has
                    // updateCommandWasSent. A null list, an empty list or an all-false list stop
                    // the chain at ?. or takeIf, and no request is queued.
                    val thermostatListRequest = ThermostatsListRequest(
                        forceUpdateCommand = true,
                        addToPendingCommands = true,
                        customerId = config.msaManager.selectedCustomerId,
                    )
                    // The listener takes the request object itself, so the listener must be
                    // attached before the request is queued.
                    thermostatListRequest.setListener(
                        ThermostatsListRequestListener(
                            requestObject = thermostatListRequest,
                            alarmApplicationContext = config.application,
                            loggingContextDescriptor = "Dashboard"
                        )
                    )
                    // Queued through the shared request processor. This method does not wait for a
                    // result.
                    config.requestProcessor.queueRequest(thermostatListRequest)
                }

            // For Remote Temperature Sensors
            ArrayList<Int>()
                .apply {
                    // Collects the ids of sensors whose command is pending. For example, sensors 4
                    // (sent), 9 (not sent) and 12 (sent) give [4, 12]. An empty result stops at
                    // takeIf, and then no request is made.
                    response.remoteTemperatureSensorItems.forEach {
                        if (it.updateCommandWasSent) {
                            add(it.id)
                        }
                    }
                }
                .takeIf { it.isNotEmpty() }
                ?.let {
                    // Unlike the thermostat request, both flags are false here. The pending sensor
                    // ids travel in the listener instead of the request.
                    val temperatureSensorsRequest = ThermostatsListRequest(
                        forceUpdateCommand = false,
                        addToPendingCommands = false,
                        customerId = config.msaManager.selectedCustomerId,
                    )
                    // TemperatureSensorsRequestListener receives the collected id list (it) along
                    // with the application and msaManager.
                    temperatureSensorsRequest.setListener(
                        TemperatureSensorsRequestListener(
                            temperatureSensorsRequest,
                            config.application,
                            it,
                            config.msaManager,
                        )
                    )
                    // This request can be queued in the same call as the thermostat request.
                    // Neither request depends on the other.
                    config.requestProcessor.queueRequest(temperatureSensorsRequest)
                }
        }
    }

    /**
     * Processes the water card before anything is done with the valve items, so the card data does
     * not depend on that later step.
     */
    private fun processWaterMeterValvesList(
        response: GetDashboardResponse,
        helper: ResponseProcessorHelper,
        config: BaseResponseProcessorConfig,
    ) {
        // The water list is built from the whole reply, like the gated cards in process.
        helper.process(GetWaterListResponse(response))

        // The delegate receives the raw valve items and config, and
        // startPollingIfUpdateCommandWasSent is called on it straight away.
        WaterPollingDelegate(response.waterMeterValveItems, config)
            .startPollingIfUpdateCommandWasSent()
    }

    /**
     * Does nothing at all when the reply carries no reminder list. A non-null empty list is still
     * processed and still passed to pollSystemReminders.
     */
    private fun processSystemReminders(
        response: GetDashboardResponse,
        helper: ResponseProcessorHelper,
        config: BaseResponseProcessorConfig,
    ) {
        // The null check must come before helper.process, because the reminder card is not
        // processed when the list is missing.
        val systemReminders = response.systemReminderItems ?: return
        helper.process(TransitionSystemReminderStateResponse(response))
        // The non-null reminder list is passed on together with the constant -1L.
        TransitionSystemReminderStateRequestListener.pollSystemReminders(systemReminders, -1L)
    }

    /**
     * Processes the irrigation card unconditionally. Polling for controllers with a pending
     * command starts only with irrigation permission and a non-empty controller list.
     */
    private fun processIrrigationControllerList(
        response: GetDashboardResponse,
        helper: ResponseProcessorHelper,
        config: BaseResponseProcessorConfig,
    ) {
        // Runs before the permission check, so the card data is processed even when the polling
        // below is skipped.
        helper.process(GetIrrigationDetailsResponse(response))

        if (!config.msaManager.hasSufficientPermissions(IrrigationPermissionsChecker())) return

        val irrigationControllerList = response.irrigationControllerItems

        // An empty controller list returns here, before any polling is looked at.
        if (irrigationControllerList != null && irrigationControllerList.isEmpty()) return

        // True when at least one controller has updatedCommandWasSent. If none do, nothing further
        // happens.
        val requiresUberPolling = irrigationControllerList.any { it.updatedCommandWasSent }

        if (requiresUberPolling) {
            // The selected customer id is read once here and passed to the polling call.
            val customerId = config.msaManager.selectedCustomerId

            // Start polling if any irrigation controllers have an updated command response
            response.irrigationControllerItems
                .filter(IrrigationControllerItem::updatedCommandWasSent)
                .map(IrrigationControllerItem::id)
                .let { ids ->
                    AlarmUberPollingManager().startPollingCommonDeviceForLatestStatus(
                        70,
                        ids,
                        0,
                        customerId,
                        "Irrigation"
                    )
                }
        }
    }
}
