/*
 * Holds and edits the heat and cool setpoints for one thermostat card, and works out what that
 * card shows. The values are loaded from the presentable. The view's arrow buttons change them in
 * steps of setpointStepValue, and each change cancels any queued temperature command and redraws
 * the card. When the base class asks for a command, the edited setpoints are compared with the
 * presentable's stored ones and a mode request plus desired state are built only if they differ.
 * An event-status priority chain picks the status pill and also decides whether a setpoint change
 * is replaced by an energy-event opt-out prompt.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.adapter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable
import com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject.SystemReminderCardStatusEnum
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.TransitionSystemReminderStateResponse
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.CardThermostatsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatDeviceView
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.thermostat.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventStatusTypeEnum
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyCommand
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyTypeEnum
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatTemperatureModeEnum
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatRequestBuilder
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.SetThermostatModeRequest
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem

import org.apache.commons.lang3.tuple.ImmutablePair

class ThermostatStateAdapterV2 constructor(
    deviceView: ThermostatDeviceView<ThermostatStateAdapterV2>,
    presentable: ThermostatPresentable,
    alarmApplication: AlarmApplication,
    private val uberPollingManger: UberPollingManager,
    msaManager: IMultiSystemAccessManager,
    private val thermostatRequestBuilder: ThermostatRequestBuilder,
) :
    BaseThermostatStateAdapter(
        deviceView,
        presentable,
        alarmApplication,
        msaManager,
        uberPollingManger
    ) {

    /**
     * Last setpoint the user moved, heat or cool, updated by every step method.
     */
    var targetSetpointValue: Double = 0.0
        private set

    /**
     * Heat setpoint as edited locally; it may differ from mPresentable.heaterSetBack until a
     * command is built from it.
     */
    var heatSetpoint: Double = 0.0
        private set

    var coolSetpoint: Double = 0.0
        private set

    /**
     * Limits and the auto-mode gap between heat and cool are copied from the presentable in init
     * and in initSetpoints, and all of the arrow-enable checks read them.
     */
    private var minValidHeatTemp: Int = 0
    private var maxValidHeatTemp: Int = 0
    private var minValidCoolTemp: Int = 0
    private var maxValidCoolTemp: Int = 0
    private var autoSetpointBuffer: Double = 0.0
    private var forwardingAmbientTemperature: Double = 0.0

    /**
     * Read again on every access, so the arrows and step helpers always use the current permission
     * state.
     */
    private val canControlThermostat: Boolean
        get() = msaManager.hasSufficientPermissions(ThermostatsWritePermissionChecker())

    /**
     * Returns the first match in a fixed priority order: sensor malfunction, severe HVAC alerts,
     * an active demand-response event, a scheduled smart-schedule event, standard HVAC alerts,
     * shoulder-season test issues, then a running shoulder-season test. Otherwise it returns NONE.
     * For example, a malfunction hides an active energy event, which also turns off the opt-out
     * prompt in shouldShowSetpointOptOutDialog.
     */
    val priorityEventStatus: ThermostatEventStatusTypeEnum
        get() {
            if (mPresentable.isInMalfunction)
                return ThermostatEventStatusTypeEnum.SENSOR_MALFUNCTION

            if (isTroubleConditionInList(CardThermostatsPresenterImpl.SEVERE_HVAC_ALERT_ENUMS))
                return ThermostatEventStatusTypeEnum.fromInt(troubleConditionType)

            if (isEventTransparencyActive(ThermostatEventTransparencyTypeEnum.DemandResponse))
                return ThermostatEventStatusTypeEnum.ENERGY_EVENT_ACTIVE

            if (isEventTransparencyActive(ThermostatEventTransparencyTypeEnum.SmartSchedule))
                return ThermostatEventStatusTypeEnum.ENERGY_EVENT_SCHEDULED

            if (isTroubleConditionInList(CardThermostatsPresenterImpl.STANDARD_HVAC_ALERT_ENUMS))
                return ThermostatEventStatusTypeEnum.fromInt(troubleConditionType)

            if (isTroubleConditionInList(CardThermostatsPresenterImpl.SHOULDER_SEASON_TEST_ISSUE_ENUMS))
                return ThermostatEventStatusTypeEnum.fromInt(troubleConditionType)

            if (isShoulderSeasonTestRunning())
                return ThermostatEventStatusTypeEnum.SHOULDER_SEASON_TEST_RUNNING

            return ThermostatEventStatusTypeEnum.NONE
        }

    /**
     * Formats the cached ambient temperature into the Celsius string when tempUnits is 2, and into
     * the Fahrenheit string for any other value.
     */
    val ambientTemperature: CharSequence
        get() {
            return alarmApplication.context.getString(
                if (mPresentable.tempUnits == 2) {
                    R.string.card_thermostat_ambient_temperature_value_celsius
                } else {
                    R.string.card_thermostat_ambient_temperature_value_fahrenheit
                }, forwardingAmbientTemperature
            )
        }

    /**
     * Runs after the property initializers above. The setpoints come from the base class getters,
     * and the limits and ambient value come from the presentable.
     */
    init {
        heatSetpoint = getHeaterSetBack()
        coolSetpoint = getAcSetBack()
        minValidHeatTemp = mPresentable.minValidHeatTemp
        maxValidHeatTemp = mPresentable.maxValidHeatTemp
        minValidCoolTemp = mPresentable.minValidCoolTemp
        maxValidCoolTemp = mPresentable.maxValidCoolTemp
        autoSetpointBuffer = mPresentable.autoSetpointBuffer.toDouble()
        forwardingAmbientTemperature = mPresentable.forwardingAmbientTemperature.toDouble()
        // Registered only after every field above is loaded.
        deviceView.setAdapter(this)
    }

    /**
     * Uses the same units choice as ambientTemperature and adds the device name for accessibility.
     */
    val forwardingAmbientTemperatureContentDescription: String
        get() = alarmApplication.context.getString(
            if (mPresentable.tempUnits == 2) {
                R.string.accessibility_card_thermostat_ambient_temperature_value_content_description_celsius
            } else {
                R.string.accessibility_card_thermostat_ambient_temperature_value_content_description_fahrenheit
            }, name, forwardingAmbientTemperature
        )

    /**
     * Uses the name of a single selected remote sensor when that sensor is not the thermostat
     * itself. With two or more sensors it uses the average caption. An empty list, a list holding
     * only the thermostat's id, or an id with no matching sensor item all fall back to the plain
     * current caption.
     */
    val ambientTemperatureCaptionText: String
        get() {
            val selectedRemoteTemperatureSensorIdsList: List<Int> =
                (mPresentable as ThermostatPresentable).selectedRemoteTemperatureSensorIdsList

            if (selectedRemoteTemperatureSensorIdsList.size == 1 && !selectedRemoteTemperatureSensorIdsList.contains(
                    mPresentable.id
                )
            ) {
                val remoteTemperatureSensorItem: RemoteTemperatureSensorItem? =
                    getRtsItemById(selectedRemoteTemperatureSensorIdsList[0])
                if (remoteTemperatureSensorItem != null) {
                    return remoteTemperatureSensorItem.name
                }
            } else if (selectedRemoteTemperatureSensorIdsList.size > 1) {
                return alarmApplication.context.getString(R.string.thermostats_current_avg)
            }
            return alarmApplication.context.getString(R.string.thermostats_current)
        }

    /**
     * Compares the presentable's stored setpoints, not the locally edited ones. For example,
     * ambient 75 with acSetBack 74 gives the cool colour, and ambient 70 between heat 68 and cool
     * 74 gives the auto colour.
     */
    val autoModeAmbientTemperatureTextColor: Int
        get() {
            if (mPresentable.forwardingAmbientTemperature >= mPresentable.acSetBack) {
                return R.color.thermostat_cool
            } else if (mPresentable.forwardingAmbientTemperature <= mPresentable.heaterSetBack) {
                return R.color.thermostat_heat
            }
            return R.color.thermostat_auto
        }

    val thermostatTemperatureUnits: Int
        get() = mPresentable.tempUnits

    /**
     * In auto mode, heat may rise alone only while it stays strictly below cool minus the buffer.
     * At exactly the buffer, the arrow stays enabled when both setpoints can rise together. For
     * example, with heat 68, cool 72 and buffer 4, the first test fails because 68 < 68 is false,
     * but the buffered test passes.
     */
    val shouldEnableIncreaseAutoModeHeatSetpointArrow: Boolean
        get() = (heatSetpoint < maxValidHeatTemp && heatSetpoint < coolSetpoint - autoSetpointBuffer && this.canControlThermostat)
                || this.shouldIncreaseCoolSetpointWithBuffer()

    val shouldEnableDecreaseAutoModeHeatSetpointArrow: Boolean
        get() = heatSetpoint > minValidHeatTemp && this.canControlThermostat

    val shouldEnableIncreaseHeatModeHeatSetpointArrow: Boolean
        get() = heatSetpoint < maxValidHeatTemp && this.canControlThermostat

    val shouldEnableDecreaseHeatModeHeatSetpointArrow: Boolean
        get() = heatSetpoint > minValidHeatTemp && this.canControlThermostat

    val shouldEnableIncreaseCoolSetpointArrow: Boolean
        get() = coolSetpoint < maxValidCoolTemp && this.canControlThermostat

    /**
     * Mirrors the auto heat-increase arrow: cool may fall alone only while it stays above heat
     * plus the buffer, or together with heat when they sit exactly one buffer apart.
     */
    val shouldEnableDecreaseCoolSetpointArrow: Boolean
        get() = (coolSetpoint > minValidCoolTemp && coolSetpoint > heatSetpoint + autoSetpointBuffer && this.canControlThermostat)
                || this.shouldDecreaseHeatSetpointWithBuffer()

    /**
     * True only when the setpoints sit exactly at the buffer gap and both can still go down, so
     * lowering cool also drags heat down.
     */
    private fun shouldDecreaseHeatSetpointWithBuffer(): Boolean {
        return (coolSetpoint == heatSetpoint + autoSetpointBuffer
                && coolSetpoint > minValidCoolTemp
                && heatSetpoint > minValidHeatTemp
                && this.canControlThermostat)
    }

    /**
     * True only at the exact buffer gap with room for both to go up, so raising heat also pushes
     * cool up.
     */
    private fun shouldIncreaseCoolSetpointWithBuffer(): Boolean {
        return (heatSetpoint == coolSetpoint - autoSetpointBuffer
                && heatSetpoint < maxValidHeatTemp
                && coolSetpoint < maxValidCoolTemp
                && this.canControlThermostat)
    }

    /**
     * Does nothing in off mode, so the last locally held setpoints and limits stay in place until
     * the thermostat leaves off mode.
     */
    override fun initSetpoints() {
        if (mPresentable.temperatureMode != ThermostatTemperatureModeEnum.OFF_MODE.value) {
            heatSetpoint = mPresentable.heaterSetBack
            coolSetpoint = mPresentable.acSetBack
            minValidHeatTemp = mPresentable.minValidHeatTemp
            maxValidHeatTemp = mPresentable.maxValidHeatTemp
            minValidCoolTemp = mPresentable.minValidCoolTemp
            maxValidCoolTemp = mPresentable.maxValidCoolTemp
            autoSetpointBuffer = mPresentable.autoSetpointBuffer.toDouble()
            forwardingAmbientTemperature =
                mPresentable.forwardingAmbientTemperature.toDouble()
        }
    }

    /**
     * A blocked change is routed to the opt-out prompt and the setpoint is left untouched. Cool is
     * bumped before heat, so a pair at 68/72 with buffer 4 and step 1 becomes 69/73 and keeps the
     * gap.
     */
    fun increaseAutoModeHeatSetpoint() {
        if (!this.shouldShowSetpointOptOutDialog(true, true)) {
            // Cancels any queued run of the pending temperature command, so a command is not sent
            // between rapid taps.
            temperatureCommandHandler.removeCallbacks(temperatureCommandRunnable)
            if (this.shouldIncreaseCoolSetpointWithBuffer()) {
                this.increaseCoolSetpointWithHeatSetpoint()
            }
            heatSetpoint += setpointStepValue
            targetSetpointValue = heatSetpoint
            updateView()
        }
    }

    /**
     * No buffer handling is needed when heat goes down, because that only widens the gap to cool.
     */
    fun decreaseAutoModeHeatSetpoint() {
        if (!this.shouldShowSetpointOptOutDialog(false, true)) {
            temperatureCommandHandler.removeCallbacks(temperatureCommandRunnable)
            heatSetpoint -= setpointStepValue
            targetSetpointValue = heatSetpoint
            updateView()
        }
    }

    /**
     * In heat mode there is no cool setpoint to guard, so only the arrow's maximum check limits
     * this step.
     */
    fun increaseHeatModeHeatSetpoint() {
        if (!this.shouldShowSetpointOptOutDialog(true, true)) {
            temperatureCommandHandler.removeCallbacks(temperatureCommandRunnable)
            heatSetpoint += setpointStepValue
            targetSetpointValue = heatSetpoint
            updateView()
        }
    }

    fun decreaseHeatModeHeatSetpoint() {
        if (!this.shouldShowSetpointOptOutDialog(false, true)) {
            temperatureCommandHandler.removeCallbacks(temperatureCommandRunnable)
            heatSetpoint -= setpointStepValue
            targetSetpointValue = heatSetpoint
            updateView()
        }
    }

    /**
     * Raising cool only widens the gap to heat, so cool moves alone.
     */
    fun increaseCoolSetpoint() {
        if (!this.shouldShowSetpointOptOutDialog(true, false)) {
            temperatureCommandHandler.removeCallbacks(temperatureCommandRunnable)
            coolSetpoint += setpointStepValue
            targetSetpointValue = coolSetpoint
            updateView()
        }
    }

    fun decreaseCoolSetpoint() {
        if (!this.shouldShowSetpointOptOutDialog(false, false)) {
            temperatureCommandHandler.removeCallbacks(temperatureCommandRunnable)
            // Checked before cool changes, while the gap still equals the buffer exactly.
            if (this.shouldDecreaseHeatSetpointWithBuffer()) {
                this.decreaseHeatSetpointWithCoolSetpoint()
            }
            coolSetpoint -= setpointStepValue
            targetSetpointValue = coolSetpoint
            updateView()
        }
    }

    /**
     * Repeats the minimum and permission checks, so heat is never stepped below minValidHeatTemp
     * even when called from decreaseCoolSetpoint.
     */
    private fun decreaseHeatSetpointWithCoolSetpoint() {
        if (heatSetpoint > minValidHeatTemp && this.canControlThermostat) {
            heatSetpoint -= setpointStepValue
            updateView()
        }
    }

    /**
     * Repeats the maximum and permission checks for cool before it follows the heat setpoint
     * upward.
     */
    private fun increaseCoolSetpointWithHeatSetpoint() {
        if (coolSetpoint < maxValidCoolTemp && this.canControlThermostat) {
            coolSetpoint += setpointStepValue
            updateView()
        }
    }

    /**
     * Returns a null request and null state when nothing would change, in off mode or when the
     * mode's setpoints still equal the presentable's stored values. Heat and aux heat send
     * heatSetpoint in both setpoint slots, cool sends coolSetpoint in both, and auto sends cool
     * then heat. The desired state always carries both local setpoints.
     */
    override fun getTempCommandRequestAndState(): ImmutablePair<SetThermostatModeRequest?, ThermostatStateItem?> {
        val request: SetThermostatModeRequest?
        val state: ThermostatStateItem?
        val ttme: ThermostatTemperatureModeEnum =
            ThermostatTemperatureModeEnum.fromInt(mPresentable.temperatureMode)
        when (ttme) {
            ThermostatTemperatureModeEnum.AUX_HEAT_MODE,
            ThermostatTemperatureModeEnum.HEAT_MODE -> if (heatSetpoint == mPresentable.heaterSetBack) {
                state = null
                request = null
            } else {
                state = this.buildDesiredThermostatState(coolSetpoint, heatSetpoint)
                request = this.thermostatRequestBuilder.buildSetThermostatModeRequest(
                    temperatureMode,
                    programmingMode,
                    heatSetpoint,
                    heatSetpoint,
                    true
                )
            }

            ThermostatTemperatureModeEnum.COOL_MODE -> if (coolSetpoint == mPresentable.acSetBack) {
                state = null
                request = null
            } else {
                state = this.buildDesiredThermostatState(coolSetpoint, heatSetpoint)
                request = this.thermostatRequestBuilder.buildSetThermostatModeRequest(
                    temperatureMode,
                    programmingMode,
                    coolSetpoint,
                    coolSetpoint,
                    true
                )
            }

            // Auto mode needs a command if either setpoint moved.
            ThermostatTemperatureModeEnum.AUTO_MODE -> if (heatSetpoint == mPresentable.heaterSetBack
                && coolSetpoint == mPresentable.acSetBack
            ) {
                state = null
                request = null
            } else {
                state = this.buildDesiredThermostatState(coolSetpoint, heatSetpoint)
                request = this.thermostatRequestBuilder.buildSetThermostatModeRequest(
                    temperatureMode,
                    programmingMode,
                    coolSetpoint,
                    heatSetpoint,
                    true
                )
            }

            ThermostatTemperatureModeEnum.OFF_MODE -> {
                request = null
                state = null
            }
        }

        // With no command to send, the ambient value is reloaded from the presentable and the card
        // is redrawn.
        if (request == null) {
            forwardingAmbientTemperature = mPresentable.forwardingAmbientTemperature.toDouble()
            updateView()
        }

        return ImmutablePair<SetThermostatModeRequest?, ThermostatStateItem?>(request, state)
    }

    /** Reports a tap on the offline thermostat, with its awaited command, to the card. */
    fun malfunctionGlyphClicked() = cardClicked(uberPollingManger.getDesiredThermostatState(mPresentable.id))

    /**
     * The base refresh runs first, then the mode-specific text and the status pill.
     */
    override fun updateView() {
        super.updateView()
        updateThermostatTemperatureModeUI()
    }

    /**
     * Both setpoint texts are formatted up front with the presentable's step value, whatever the
     * mode. A malfunction replaces the mode display entirely, and any unlisted mode shows the off
     * UI.
     */
    private fun updateThermostatTemperatureModeUI() {
        val ttme: ThermostatTemperatureModeEnum =
            ThermostatTemperatureModeEnum.fromInt(mPresentable.temperatureMode)
        val coolSetpointText: String? = ThermostatUtils.formatSetpointWithStepValue(
            coolSetpoint,
            mPresentable.setpointStepValue,
            false,
            alarmApplication.context.resources
        )
        val heatSetpointText: String? = ThermostatUtils.formatSetpointWithStepValue(
            heatSetpoint,
            mPresentable.setpointStepValue,
            false,
            alarmApplication.context.resources
        )
        if (mPresentable.isInMalfunction) {
            (mDeviceView as ThermostatDeviceView<*>).showMalfunctionUi()
        } else {
            (mDeviceView as ThermostatDeviceView<*>).hideMalfunctionUi()
            when (ttme) {
                ThermostatTemperatureModeEnum.AUX_HEAT_MODE -> {
                    (mDeviceView as ThermostatDeviceView<*>).showAuxHeatMode()
                    (mDeviceView as ThermostatDeviceView<*>).showTargetTempsHeatMode(
                        heatSetpointText!!
                    )
                }

                ThermostatTemperatureModeEnum.HEAT_MODE -> {
                    (mDeviceView as ThermostatDeviceView<*>).showHeatMode()
                    (mDeviceView as ThermostatDeviceView<*>).showTargetTempsHeatMode(
                        heatSetpointText!!
                    )
                }

                ThermostatTemperatureModeEnum.COOL_MODE -> {
                    (mDeviceView as ThermostatDeviceView<*>).showCoolMode()
                    (mDeviceView as ThermostatDeviceView<*>).showTargetTempsCoolMode(
                        coolSetpointText!!
                    )
                }

                ThermostatTemperatureModeEnum.AUTO_MODE -> {
                    (mDeviceView as ThermostatDeviceView<*>).showAutoMode()
                    (mDeviceView as ThermostatDeviceView<*>).showTargetTempsAutoMode(
                        coolSetpointText!!, heatSetpointText!!
                    )
                }

                else -> (mDeviceView as ThermostatDeviceView<*>).showOffMode()
            }
        }
        (mDeviceView as ThermostatDeviceView<*>).setUpThermostatStatusPill(this.priorityEventStatus)
    }

    /**
     * The trouble item must exist before troubleConditionType is mapped and looked up in the given
     * alert list.
     */
    private fun isTroubleConditionInList(
        list: List<ThermostatEventStatusTypeEnum>
    ): Boolean {
        return mPresentable.item.getTroubleItem() != null && list.contains(
            ThermostatEventStatusTypeEnum.fromInt(
                troubleConditionType
            )
        )
    }

    /**
     * True only while the event banner is shown and the active item has the given event type.
     */
    private fun isEventTransparencyActive(
        tette: ThermostatEventTransparencyTypeEnum
    ): Boolean {
        return showEventTransparencyBanner() && activeEventTransparencyItem.eventTransparancyType == tette
    }

    /**
     * Reads the cached reminder response only. With nothing cached it returns false rather than
     * fetching.
     */
    private fun isShoulderSeasonTestRunning(): Boolean {
        val transitionSystemReminderStateResponse: TransitionSystemReminderStateResponse? =
            alarmApplication.getCachedResponse(
                TransitionSystemReminderStateResponse::class.java
            )
        if (transitionSystemReminderStateResponse != null) {
            // Reminder type 3 is the shoulder season test
            return transitionSystemReminderStateResponse.getSystemReminderItems()
                .stream()
                .anyMatch { systemReminderItem: SystemReminderItem ->
                    systemReminderItem.cardStatus === SystemReminderCardStatusEnum.RUNNING
                            && systemReminderItem.reminderType == 3
                }
        }
        return false
    }

    /**
     * Only intercepts while priorityEventStatus is ENERGY_EVENT_ACTIVE and the base check agrees
     * for this direction and setpoint. It then hands the listener an opt-out command holding the
     * active event item and both flags, and returns true so the caller skips the setpoint change.
     */
    fun shouldShowSetpointOptOutDialog(isIncrease: Boolean, isHeat: Boolean): Boolean {
        if (this.priorityEventStatus == ThermostatEventStatusTypeEnum.ENERGY_EVENT_ACTIVE) {
            if (this.shouldShowEventTransparencyOptOutDialog(isIncrease, isHeat)) {
                stateChangeListener.onEventTransparencyOptOutCommandClicked(
                    ThermostatEventTransparencyCommand(
                        activeEventTransparencyItem, isIncrease, isHeat
                    )
                )

                return true
            }
        }

        return false
    }
}
