/*
 * update rebuilds the overlay from scratch. It takes the state choices and the option choices from
 * the partition's valid options and seeds selectedOptions with the options marked true. It then
 * adds the title, a check box for each offered option in ORDERED_ARMING_OPTIONS order, an optional
 * force bypass note, and a row of equal-width state buttons, which it keeps in stateButtons.
 * Toggling a box edits selectedOptions and reruns updateStateButtons, which enables each button
 * unless SecurityUtils lists its state as invalid for the current selection. A state button passes
 * a copy of the selection, so later toggles don't change what was sent.
 */
package com.lorvirio.alarmmobile.android.feature.security.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.security.actionsheet.armingOptionText
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils
import com.lorvirio.alarmmobile.android.view.PartitionPresentableStateAdapter
import com.lorvirio.alarmmobile.commonui.view.AlarmButton
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum

/**
 * Fills the security card's overlay for the partition of [securityStateAdapter], now in
 * [currentArmingState]: its name (tapping it closes the overlay), the arming options it takes as
 * check boxes, and a button for each arming state it may be sent to. A button whose state the
 * checked options rule out is disabled.
 */
class CardSecurityOverlayAdapter(
    private val overlay: ViewGroup,
    private val context: Context,
    private val securityStateAdapter: PartitionPresentableStateAdapter,
    private val currentArmingState: ArmingStateEnum,
    private val hideForceBypass: Boolean,
    private val alternateForceBypassText: String?
) {

    /**
     * The overlay's host implements this and sets it through setSecurityOverlayClickListener.
     * Clicks made while no listener is set are ignored.
     */
    interface SecurityOverlayClickListener {
        fun onOverlayTitleClick()

        fun onOverlayArmingStateButtonClick(partitionId: Int, desiredArmingState: ArmingStateEnum, selectedOptions: Set<ArmingOptionEnum>)
    }

    private var securityOverlayClickListener: SecurityOverlayClickListener? = null
    /**
     * The options now checked. It is reset on each update, changed by the check boxes and copied
     * on every state button click.
     */
    private val selectedOptions = HashSet<ArmingOptionEnum>()
    /**
     * Maps each offered state to its button, so option changes can enable or disable buttons
     * without a rebuild. It is cleared on each update.
     */
    private val stateButtons = HashMap<ArmingStateEnum, AlarmButton>()

    fun setSecurityOverlayClickListener(listener: SecurityOverlayClickListener?) {
        securityOverlayClickListener = listener
    }

    fun update() {
        val presentable = securityStateAdapter.presentable
        val validOptions = presentable.item.armingStatesWithValidOptions
        val stateChoices = SecurityUtils.getArmingStateChoices(validOptions, currentArmingState)
        val optionChoices = SecurityUtils.getArmingOptionChoices(validOptions, stateChoices)
        selectedOptions.clear()
        // Only options whose choice value is true start checked. For example, {BYPASS=true,
        // NO_ENTRY_DELAY=false} checks BYPASS and shows NO_ENTRY_DELAY unchecked.
        selectedOptions.addAll(optionChoices.filterValues { it }.keys)
        stateButtons.clear()

        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        column.addView(TextView(context).apply {
            text = presentable.deviceDescription
            setOnClickListener { securityOverlayClickListener?.onOverlayTitleClick() }
        })
        // Walking the fixed list rather than the map keeps the check boxes in the same order
        // whatever order optionChoices has.
        ORDERED_ARMING_OPTIONS.filter { optionChoices.containsKey(it) }.forEach { option ->
            column.addView(CheckBox(context).apply {
                text = getOptionText(option)
                isChecked = selectedOptions.contains(option)
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) selectedOptions.add(option) else selectedOptions.remove(option)
                    updateStateButtons(presentable.item.armingStatesWithInvalidOptions, validOptions)
                }
            })
        }
        // The note is shown only when force bypass is hidden and at least one option is offered.
        if (hideForceBypass && optionChoices.isNotEmpty()) {
            column.addView(TextView(context).apply { setText(R.string.force_bypass_description) })
        }
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        stateChoices.forEach { state ->
            val button = AlarmButton(context).apply {
                setText(getStateText(state, presentable.isPanelEbsCommunicator))
                setOnClickListener {
                    securityOverlayClickListener?.onOverlayArmingStateButtonClick(presentable.id, state, selectedOptions.toSet())
                }
            }
            stateButtons[state] = button
            // A width of 0 with weight 1 splits the row equally among the state buttons, for
            // example three buttons take a third each.
            buttons.addView(button, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        column.addView(buttons)
        // Runs once after every button exists, so the starting enabled states match the
        // preselected options.
        updateStateButtons(presentable.item.armingStatesWithInvalidOptions, validOptions)

        // Clearing the overlay first means each update replaces its content instead of stacking on
        // it.
        overlay.removeAllViews()
        overlay.addView(column)
    }

    private fun updateStateButtons(
        invalidOptions: Map<ArmingStateEnum, Set<ArmingOptionEnum>>,
        validOptions: Map<ArmingStateEnum, Map<ArmingOptionEnum, Boolean>>
    ) {
        val invalidStates = SecurityUtils.getInvalidArmingStateChoices(validOptions, invalidOptions, selectedOptions)
        stateButtons.forEach { (state, button) -> button.isEnabled = !invalidStates.contains(state) }
    }

    private fun getOptionText(option: ArmingOptionEnum): String =
        armingOptionText(context.resources, option, alternateForceBypassText)

    /**
     * Returns a string resource id. ARM_AWAY reads as plain "arm" when isPanelEbsCommunicator is
     * true.
     */
    private fun getStateText(state: ArmingStateEnum, isPanelEbsCommunicator: Boolean): Int = when (state) {
        ArmingStateEnum.DISARM -> R.string.arming_button_disarm
        ArmingStateEnum.ARM_STAY -> R.string.arming_button_arm_stay
        ArmingStateEnum.ARM_AWAY -> if (isPanelEbsCommunicator) R.string.arming_button_arm else R.string.arming_button_arm_away
        ArmingStateEnum.ARM_NIGHT -> R.string.arming_button_arm_night
        ArmingStateEnum.UNKNOWN -> R.string.unknown
    }

    companion object {
        /**
         * The order the arming options are offered in, on the overlay and on the action sheet.
         */
        @JvmField
        val ORDERED_ARMING_OPTIONS: List<ArmingOptionEnum> = listOf(
            ArmingOptionEnum.BYPASS,
            ArmingOptionEnum.FORCE_ARM,
            ArmingOptionEnum.NO_ENTRY_DELAY,
            ArmingOptionEnum.SILENT_ARMING,
            ArmingOptionEnum.NIGHT_ARMING,
            ArmingOptionEnum.SELECTIVELY_BYPASS_SENSORS
        )
    }
}
