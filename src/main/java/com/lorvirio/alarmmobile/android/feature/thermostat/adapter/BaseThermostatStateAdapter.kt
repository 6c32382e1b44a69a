package com.lorvirio.alarmmobile.android.feature.thermostat.adapter

import android.os.Handler
import android.os.Looper

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.RunThermostatSetupWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatViewChangeSchedulesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatDeviceView
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatStateChangeListener
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.view.adapter.DevicePresentableStateAdapter
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.thermostat.businessobject.FanMode
import com.lorvirio.alarmmobile.model.thermostat.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyCommand
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyItem
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatTemperatureModeEnum
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.SetThermostatModeRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager
import com.lorvirio.alarmmobile.uberpolling.model.PendingThermostatCommand
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem

import org.apache.commons.lang3.tuple.ImmutablePair

/**
 * Base adapter for the thermostat device view. It holds the current presentable, delays setpoint
 * commands, and decides when the event transparency opt-out dialogs appear.
 */
abstract class BaseThermostatStateAdapter(
    deviceView: ThermostatDeviceView<out BaseThermostatStateAdapter>,
    presentable: ThermostatPresentable,
    val alarmApplication: AlarmApplication,
    val msaManager: IMultiSystemAccessManager,
    private val uberPollingManager: UberPollingManager
) : DevicePresentableStateAdapter<ThermostatDeviceView<out BaseThermostatStateAdapter>, ThermostatPresentable, PendingThermostatCommand>(deviceView, presentable) {

    lateinit var stateChangeListener: ThermostatStateChangeListener

    /** True while a temperature command is waiting to be fired. While set, presentable updates
     *  passed to [setThermostat] are ignored. */
    var isSendingTempCommand = false

    /** True once the user has confirmed an event transparency opt-out command. */
    private var optOutCommandConfirmed = false

    /**
     * This is passed to the opt-out dialog check and is changed only through setHasLowerBound.
     */
    private var hasLowerBound = false

    // Read from the presentable last accepted by setThermostat
    val programmingMode: Int
        get() = mPresentable.programmingMode

    val currentFanMode: Int
        get() = mPresentable.currentFanMode

    /**
     * Unlike the two above, this is fixed at construction and is not refreshed by setThermostat.
     */
    val isDevicePolling = mPresentable.isDevicePolling

    //Manage schedule available with at least view thermostat schedule permission
    private val mCanViewSchedules: Boolean = msaManager.hasSufficientPermissions(ThermostatViewChangeSchedulesReadPermissionChecker())

    protected val temperatureCommandHandler = Handler(Looper.getMainLooper())
    /**
     * Runs on the main looper two seconds after executeSetpointCommand. The flag is cleared before
     * the command fires, so setThermostat accepts new presentables again. If the flag is already
     * false, nothing is sent.
     */
    protected val temperatureCommandRunnable = Runnable {
        if (isSendingTempCommand) {
            isSendingTempCommand = false
            @Suppress("UNCHECKED_CAST")
            stateChangeListener.onTempCommandFired(getTempCommandRequestAndState() as ImmutablePair<SetThermostatModeRequest, ThermostatStateItem>)
        }
    }

    fun setOptOutCommandConfirmed(optOutCommandConfirmed: Boolean) {
        this.optOutCommandConfirmed = optOutCommandConfirmed
    }

    fun setHasLowerBound(hasLowerBound: Boolean) {
        this.hasLowerBound = hasLowerBound
    }

    val name: String
        get() = mPresentable.deviceDescription

    fun getSupportsFanMode(): Boolean {
        return mPresentable.supportsFanMode
    }

    fun getSupportedFanModeList(): ArrayList<Int> {
        return mPresentable.supportedFanModesList
    }

    fun getSupportedFanModeAndDurationList(): List<FanMode> {
        return mPresentable.supportedFanModeAndDurationList
    }

    val supportedTemperatureModeList: List<Int>
        get() = mPresentable.supportedTemperatureModeList

    val canSeeSchedules: Boolean
        get() {
            // Schedules are shown only when supported, the system is not in off mode,
            // and the user has permission
            return mPresentable.supportsSchedules && temperatureMode !=
                    ThermostatTemperatureModeEnum.OFF_MODE.value && mCanViewSchedules
        }

    val temperatureMode: Int
        get() = mPresentable.temperatureMode

    /**
     * Gets the current desired thermostat state.
     *
     * @return the current desired thermostat state
     */
    val desiredThermostatState: PendingThermostatCommand?
        get() = uberPollingManager.getDesiredThermostatState(mPresentable.id)

    val setpointStepValue: Double
        get() = mPresentable.setpointStepValue

    /**
     * A null presentable counts as not needing setup.
     */
    val needsSetup: Boolean
        get() = mPresentable != null && mPresentable.needsSetup

    val hasSetupWizardPermission: Boolean
        get() = msaManager.hasSufficientPermissions(RunThermostatSetupWritePermissionChecker())

    val troubleConditionType: Int
        get() = mPresentable.troubleConditionType

    abstract fun getTempCommandRequestAndState(): ImmutablePair<SetThermostatModeRequest?, ThermostatStateItem?>?

    fun getAcSetBack(): Double {
        return mPresentable.acSetBack
    }

    fun getHeaterSetBack(): Double {
        return mPresentable.heaterSetBack
    }

    fun showEventTransparencyBanner(): Boolean {
        // A null presentable, a null list and an empty list all give false.
        return mPresentable?.eventTransparencyList?.isNotEmpty() == true
    }

    /**
     * Get the active Event Transparency Item to be displayed. Only the first event is
     * displayed.
     *
     * @return ThermostatEventTransparencyItem The active event transparency item
     */
    val activeEventTransparencyItem: ThermostatEventTransparencyItem get() {
        val eventTransparencyList = mPresentable.eventTransparencyList
        // A null or empty list gives a blank item, so callers never receive null.
        return if (eventTransparencyList == null || eventTransparencyList.isEmpty()) {
            // Empty item when there is no active event
            ThermostatEventTransparencyItem()
        } else {
            mPresentable.eventTransparencyList[0]
        }
    }

    protected fun getRtsItemById(sensorId: Int): RemoteTemperatureSensorItem? {
        val response = alarmApplication.getCachedResponse(
            GetThermostatsListResponse::class.java
        )
        // Returns null when there is no cached response, no sensor list, or no sensor with this
        // id. If several sensors share the id, the first match is used.
        return if (response?.remoteTemperatureSensorsList != null) {
            response.remoteTemperatureSensorsList.firstOrNull { it.id == sensorId }
        } else {
            null
        }
    }

    protected fun buildDesiredThermostatState(
        desiredHeatSetpoint: Double,
        desiredCoolSetpoint: Double
    ): ThermostatStateItem {
        // Whether an opt-out is in progress depends on both the pending desired state and the
        // local confirmation flag.
        return ThermostatUtils.buildDesiredThermostatState(
            desiredHeatSetpoint, desiredCoolSetpoint, programmingMode,
            temperatureMode, currentFanMode,
            ThermostatUtils.isOptOutCommandInProgress(
                desiredThermostatState,
                optOutCommandConfirmed
            )
        )
    }

    /**
     * Schedules the temperature command to be fired after a delay.
     */
    fun executeSetpointCommand() {
        // Earlier posts are not removed. Each run sends only while the flag is still set, so after
        // one run fires, later runs do nothing until the flag is set again. The post comes before
        // the flag assignment. On the main thread, the runnable cannot run before the flag is set.
        temperatureCommandHandler.postDelayed(temperatureCommandRunnable, 2000L)

        val tempCommandRequestAndState = getTempCommandRequestAndState()
        // This throws if the subclass returns a null pair. The flag is set only when there is a
        // request to send, so a null request means the delayed run sends nothing.
        isSendingTempCommand = tempCommandRequestAndState!!.left != null
    }

    fun setThermostat(thermostatItem: ThermostatPresentable) {
        // The flag is copied once so that both checks below use the same value.
        val sendingTempCommand = isSendingTempCommand
        if (!sendingTempCommand) {
            // While a command is pending, incoming state is dropped so it cannot overwrite
            // setpoints the user has not yet sent.
            mPresentable = thermostatItem
        }

        if (mPresentable != null) {
            if (!sendingTempCommand) {
                // Setpoints are rebuilt only when a new presentable was accepted. Otherwise the
                // user's pending values are kept.
                initSetpoints()
            }

            // The view refreshes even while a command is pending, using the presentable that is
            // still held.
            updateView()
        }
    }

    /**
     * Determines whether the event transparency opt-out dialog should be shown.
     *
     * @param heatSetpointChange first flag passed on to [ThermostatUtils.shouldShowEventTransparencyOptOutDialog]
     * @param coolSetpointChange second flag passed on to [ThermostatUtils.shouldShowEventTransparencyOptOutDialog]
     * @return True if the opt-out dialog should be shown, false otherwise
     */
    fun shouldShowEventTransparencyOptOutDialog(heatSetpointChange: Boolean, coolSetpointChange: Boolean): Boolean {
        return ThermostatUtils.shouldShowEventTransparencyOptOutDialog(
            desiredThermostatState, optOutCommandConfirmed,
            mPresentable.eventTransparencyList, heatSetpointChange, coolSetpointChange, hasLowerBound
        )
    }

    /**
     * Determine if the current temperature mode needs an opt-out confirmation for the active event.
     * @return True if no opt-out command is in progress and the active event lists the current mode
     */
    fun shouldShowEventTransparencyOptOutModeDialog(): Boolean {
        // No dialog is shown once an opt-out is already in progress, whether it comes from the
        // pending state or a prior confirmation.
        return if (ThermostatUtils.isOptOutCommandInProgress(desiredThermostatState, optOutCommandConfirmed)) {
            false
        } else {
            val requestedTemperatureMode = temperatureMode
            // The mode dialog is needed only when the active event lists the current temperature
            // mode. When there is no active event, the blank item is checked instead.
            activeEventTransparencyItem.confirmModeOptOuts
                .contains(requestedTemperatureMode)
        }
    }

    fun optOutCommandConfirmed(command: ThermostatEventTransparencyCommand) {
        // The flag is set before the buttons refresh, so later dialog checks treat the opt-out as
        // in progress.
        optOutCommandConfirmed = true
        mDeviceView?.updateSetpointButtons(command)
    }

    /**
     * Initializes the set point values (Heat and Cool are two separate setpoints
     * when in dual mode) when the presentable is updated.
     */
    protected abstract fun initSetpoints()

    companion object
}
