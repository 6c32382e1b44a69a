/*
 * Defines the screen contract that the smart arming presenter drives: the presenter decides what
 * to show and calls these methods, and the implementing view only renders and reports back. Two
 * layouts are covered. One is a legacy layout with a fixed wake-up rule and a goodnight rule; the
 * other is a list of schedule rule items. The presenter picks between them through the two
 * visibility setters.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.view

import com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects.SmartArmingRuleItem
import com.lorvirio.alarmmobile.android.feature.security.smartarming.presenter.SmartArmingPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface SmartArmingView : AlarmView<SmartArmingPresenter> {

    fun clearSwipeToRefreshView()
    fun showLoading()
    fun hideLoading()
    fun setLegacyUiVisibility(shouldShowLegacy: Boolean)
    fun setSchedulesUiVisibility(shouldShowSchedules: Boolean)
    fun setAddMenuButtonVisibility(visible: Boolean)
    /**
     * Replaces the whole schedules list in one call; the two flags let the view turn off editing
     * and adding without a separate call.
     */
    fun updateSmartArmingSchedules(rulesList: List<SmartArmingRuleItem>,
                                   headerText: String,
                                   isReadOnly: Boolean,
                                   isAtEnabledRulesLimit: Boolean)
    fun launchEditRuleWebview(ruleId: Int)
    fun setupRulesClickEvents()

    fun enableWakeUpRule(isEnabled: Boolean)
    fun enableGoodnightRule(isEnabled: Boolean)
    fun showWakeUpCreateRuleButton(show: Boolean)
    fun showGoodnightCreateRuleButton(show: Boolean)
    fun showWakeUpRuleToggleButton(show: Boolean)
    fun showGoodnightRuleToggleButton(show: Boolean)
    fun updateWakeUpRuleScheduledViews(scheduledViewIcon: String, scheduledViewText: String, visibility: Int, ruleEnabled: Boolean)
    fun updateGoodnightRuleScheduledViews(scheduledViewIcon: String, scheduledViewText: String, visibility: Int, ruleEnabled: Boolean)
    fun updateWakeupRuleSensorViews(sensorText: String, sensorVisibility: Int, ruleEnabled: Boolean)
    fun updateGoodnightRuleSensorViews(sensorText: String, sensorVisibility: Int, ruleEnabled: Boolean)

    /**
     * Redraws one list entry at the given position, so the list need not be rebuilt after a single
     * rule changes.
     */
    fun updateSmartArmingRule(position: Int, item: SmartArmingRuleItem)

    fun launchWakeUpRuleConfigWebView()
    fun launchGoodnightRuleConfigWebView()
    fun updateAddButtonAlpha(visible: Boolean)

    fun showRuleLimitMessage()

    fun showBackendErrorSnackbar(errorMessage: String)
    fun showDeleteDialog(rule: SmartArmingRuleItem)

    fun updatePageDescription(description: String)
    fun makeRulesReadOnly()
    fun toggleRuleTextColor(isRuleActive: Boolean, ruleId: Int)
}
