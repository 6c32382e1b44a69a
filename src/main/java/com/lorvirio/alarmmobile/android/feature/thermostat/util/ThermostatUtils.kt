package com.lorvirio.alarmmobile.android.feature.thermostat.util

import android.content.res.Resources
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyCommand
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyItem
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatFanModeEnum
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.uberpolling.model.PendingThermostatCommand
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem

/**
 * Setpoint formatting, the state a thermostat command asks for, and the energy-event opt-out rules
 * and dialogs of the thermostats card.
 */
object ThermostatUtils {

    /**
     * The setpoint with as many decimals as the step needs (a step of 0.5 shows one, a step of 1
     * none), followed by a degree sign unless [withoutDegrees].
     */
    @JvmStatic
    fun formatSetpointWithStepValue(setpoint: Double, stepValue: Double, withoutDegrees: Boolean, resources: Resources): String {
        val value = if (stepValue % 1.0 == 0.0) String.format("%.0f", setpoint) else String.format("%.1f", setpoint)
        return if (withoutDegrees) value else resources.getString(R.string.x_degrees, value)
    }

    /**
     * The state a setpoint command asks for, with the thermostat's current modes.
     */
    @JvmStatic
    fun buildDesiredThermostatState(
        coolSetpoint: Double,
        heatSetpoint: Double,
        programmingMode: Int,
        temperatureMode: Int,
        fanMode: Int,
        isOptOutInProgress: Boolean
    ): ThermostatStateItem = ThermostatStateItem(heatSetpoint, coolSetpoint, programmingMode, temperatureMode, fanMode, isOptOutInProgress)

    /**
     * True once the user confirmed an opt-out, or while a command that opts out awaits its result.
     */
    @JvmStatic
    fun isOptOutCommandInProgress(desiredState: PendingThermostatCommand?, optOutCommandConfirmed: Boolean): Boolean =
        optOutCommandConfirmed || desiredState?.desiredState?.isOptOutInProgress == true

    /**
     * True when no opt-out is in progress and the active event (the first) asks to confirm this
     * setpoint change: raising or lowering ([isIncrease]) the heat or cool ([isHeat]) setpoint. With
     * a single setpoint ([hasLowerBound] false) the heat and cool rules both apply to it.
     */
    @JvmStatic
    fun shouldShowEventTransparencyOptOutDialog(
        desiredState: PendingThermostatCommand?,
        optOutCommandConfirmed: Boolean,
        events: List<ThermostatEventTransparencyItem>?,
        isIncrease: Boolean,
        isHeat: Boolean,
        hasLowerBound: Boolean
    ): Boolean {
        if (isOptOutCommandInProgress(desiredState, optOutCommandConfirmed)) return false
        val event = events?.firstOrNull() ?: return false
        val heatRule = if (isIncrease) event.confirmHeatIncreaseOptOut else event.confirmHeatDecreaseOptOut
        val coolRule = if (isIncrease) event.confirmCoolIncreaseOptOut else event.confirmCoolDecreaseOptOut
        return when {
            !hasLowerBound -> heatRule || coolRule
            isHeat -> heatRule
            else -> coolRule
        }
    }

    @JvmStatic
    fun getFanModeGlyph(fanMode: Int): Int =
        if (fanMode == ThermostatFanModeEnum.AUTO_LOW.value || fanMode == ThermostatFanModeEnum.AUTO_MEDIUM.value ||
            fanMode == ThermostatFanModeEnum.AUTO_HIGH.value) GlyphConstants.REFRESH else GlyphConstants.THERMOSTAT

    /**
     * Asks to confirm that choosing [temperatureMode] opts the thermostat out of [event]; its result
     * comes back to [cardLayout] with [requestCode].
     */
    @JvmStatic
    fun buildThermostatOptOutEventTransparencyModeDialog(
        cardLayout: AlarmCardLayout<*>,
        requestCode: Int,
        event: ThermostatEventTransparencyItem,
        temperatureMode: Int
    ): DialogFragment = buildOptOutDialog(cardLayout, requestCode, event, Bundle().apply {
        putInt("EXTRA_TEMPERATURE_MODE", temperatureMode)
    })

    /**
     * Asks to confirm the setpoint change [command] that opts the thermostat out of its event.
     */
    @JvmStatic
    fun buildThermostatOptOutEventTransparencySetpointDialog(
        cardLayout: AlarmCardLayout<*>,
        requestCode: Int,
        command: ThermostatEventTransparencyCommand
    ): DialogFragment = buildOptOutDialog(cardLayout, requestCode, command.item, Bundle().apply {
        putParcelable("EXTRA_EVENT_TRANSPARENCY_COMMAND", command)
    })

    private fun buildOptOutDialog(
        cardLayout: AlarmCardLayout<*>,
        requestCode: Int,
        event: ThermostatEventTransparencyItem,
        extraArgs: Bundle
    ): DialogFragment = AlarmDialogFragmentNew.Builder(cardLayout.activity, requestCode)
        .title(R.string.thermostat_opt_out_title)
        .message(event.optOutConfirmationText.ifEmpty { cardLayout.getString(R.string.thermostat_opt_out_message) })
        .positiveButton(R.string.thermostat_opt_out_confirm)
        .negativeButton(R.string.thermostat_opt_out_cancel)
        .extraArgs(Bundle().apply { putBundle("extra_args", extraArgs) })
        .build()
        .apply { arguments?.putString("TARGET_FRAGMENT", cardLayout.listenerTag) }
}
