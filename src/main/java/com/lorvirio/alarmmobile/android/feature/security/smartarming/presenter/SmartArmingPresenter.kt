package com.lorvirio.alarmmobile.android.feature.security.smartarming.presenter

import com.lorvirio.alarmmobile.android.feature.security.smartarming.adapter.SmartArmingRuleAdapter
import com.lorvirio.alarmmobile.android.feature.security.smartarming.client.SmartArmingClient
import com.lorvirio.alarmmobile.android.feature.security.smartarming.view.SmartArmingView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Also extends SmartArmingRuleAdapter.SmartArmingRuleListener, so one presenter handles both view
 * events and rule list events. Wake-up and goodnight rules have their own entry points;
 * onDeleteDialogPositiveButtonClicked takes the rule id.
 */
interface SmartArmingPresenter: AlarmPresenter<SmartArmingView, SmartArmingClient>, SmartArmingRuleAdapter.SmartArmingRuleListener {
    /**
     * Signals that the view has been loaded.
     */
    fun onViewLoaded()

    /**
     * Signals that the options menu is in preparation.
     */
    fun prepareOptionsMenu()

    /**
     * Signals that the wake up rule has been clicked.
     */
    fun onWakeUpRuleClicked()

    /**
     * Signals that the wake up toggle button has been clicked
     */
    fun onWakeUpToggleButtonClicked(enabled: Boolean)

    /**
     * Signals that the goodnight rule button has been clicked
     */
    fun onGoodnightRuleClicked()

    /**
     * Signals that the goodnight toggle button has been clicked
     */
    fun onGoodnightToggleButtonClicked(enabled: Boolean)

    /**
     * Signals that the add button has been clicked
     */
    fun onAddButtonClicked()

    /**
     * Signals that the user has confirmed they want to delete a custom rule
     */
    fun onDeleteDialogPositiveButtonClicked(ruleId: Int)
}
