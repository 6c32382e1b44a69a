/*
 * Chooses what the widget shows for a given state: each method writes that state's text, if it has
 * any, into the wrapped views, then attaches a pending intent to the widget through the injected
 * actions. Callers choose which method to run. Apart from the actions object and one fixed view
 * id, the class holds no state. The intent call always takes a request code from the ui model's
 * pending intent model, and its last argument separates the flows.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.util

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetStateEnum
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.model.SafetyButtonWidgetUiModel
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui.SafetyButtonWidgetActions
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui.SafetyButtonWidgetViewWrapper
import com.lorvirio.alarmmobile.commonui.R.string

class SafetyButtonWidgetStatesController(private val actions: SafetyButtonWidgetActions) {

    /**
     *  Each update function sets the state's text, if any, and the pending intent the widget opens.
     *  The last pending intent argument is -1 when no flow action applies.
     */

    fun updateUserLoggedOutState(viewWrapper: SafetyButtonWidgetViewWrapper, uiModel: SafetyButtonWidgetUiModel) {
        // Logged-out and setup-not-completed are the only states that write the title slot. The
        // other states with text write the description slot instead.
        actions.setWidgetTitle(viewWrapper, uiModel.titleResModel.userLoggedOutDescription)
        // Here dashboardRequestCode is paired with -1. The setup-not-completed, canceled,
        // no-service-plan, pending-alarm and location states use the same pair.
        actions.setWidgetPendingIntent(viewWrapper, WIDGET_LAYOUT_RES_ID, uiModel.pendingIntentModel.dashboardRequestCode, -1)
    }

    fun updateSetupNotCompletedState(viewWrapper: SafetyButtonWidgetViewWrapper, uiModel: SafetyButtonWidgetUiModel) {
        actions.setWidgetTitle(viewWrapper, uiModel.titleResModel.setupNotCompletedDescription)
        actions.setWidgetPendingIntent(viewWrapper, WIDGET_LAYOUT_RES_ID, uiModel.pendingIntentModel.dashboardRequestCode, -1)
    }

    /**
     * The ready, active-session and help-on-the-way states write no text and use the same request
     * code. They differ only in the last argument: 79, 80 or 81.
     */
    fun updateSafetyButtonReadyState(viewWrapper: SafetyButtonWidgetViewWrapper, uiModel: SafetyButtonWidgetUiModel) {
        actions.setWidgetPendingIntent(viewWrapper, WIDGET_LAYOUT_RES_ID, uiModel.pendingIntentModel.alarmFlowRequestCode, 79)
    }

    fun updateActiveSafetySessionState(viewWrapper: SafetyButtonWidgetViewWrapper, uiModel: SafetyButtonWidgetUiModel) {
        actions.setWidgetPendingIntent(viewWrapper, WIDGET_LAYOUT_RES_ID, uiModel.pendingIntentModel.alarmFlowRequestCode, 80)
    }

    fun updateHelpIsOnTheWayState(viewWrapper: SafetyButtonWidgetViewWrapper, uiModel: SafetyButtonWidgetUiModel) {
        actions.setWidgetPendingIntent(viewWrapper, WIDGET_LAYOUT_RES_ID, uiModel.pendingIntentModel.alarmFlowRequestCode, 81)
    }

    fun updateAlarmCanceledState(viewWrapper: SafetyButtonWidgetViewWrapper, uiModel: SafetyButtonWidgetUiModel, widgetState: SafetyButtonWidgetStateEnum) {
        // This is the only method that receives the state enum. It passes the enum, with the
        // wrapper's context, to the actions before setting the dashboard intent.
        actions.handleAlarmCanceledState(viewWrapper.context, widgetState)
        actions.setWidgetPendingIntent(viewWrapper, WIDGET_LAYOUT_RES_ID, uiModel.pendingIntentModel.dashboardRequestCode, -1)
    }

    fun updateNoServicePlanState(viewWrapper: SafetyButtonWidgetViewWrapper, uiModel: SafetyButtonWidgetUiModel) {
        actions.setWidgetDescription(viewWrapper, uiModel.descriptionResModel.noServicePlanDescription)
        actions.setWidgetPendingIntent(viewWrapper, WIDGET_LAYOUT_RES_ID, uiModel.pendingIntentModel.dashboardRequestCode, -1)
    }

    fun updateUseThisDeviceState(viewWrapper: SafetyButtonWidgetViewWrapper, uiModel: SafetyButtonWidgetUiModel) {
        actions.setWidgetDescription(viewWrapper, uiModel.descriptionResModel.useThisDeviceDescription)
        // Use-this-device and manage-subscription both use alarmFlowRequestCode, with last
        // arguments 82 and 83.
        actions.setWidgetPendingIntent(viewWrapper, WIDGET_LAYOUT_RES_ID, uiModel.pendingIntentModel.alarmFlowRequestCode, 82)
    }

    fun updateManageSubscriptionState(viewWrapper: SafetyButtonWidgetViewWrapper, uiModel: SafetyButtonWidgetUiModel) {
        actions.setWidgetDescription(viewWrapper, uiModel.descriptionResModel.manageSubscriptionDescription)
        actions.setWidgetPendingIntent(viewWrapper, WIDGET_LAYOUT_RES_ID, uiModel.pendingIntentModel.alarmFlowRequestCode, 83)
    }

    fun updateNotInSupportedCountryState(viewWrapper: SafetyButtonWidgetViewWrapper, uiModel: SafetyButtonWidgetUiModel) {
        // This is the only description formatted with an argument: the app name string resource
        // fills it. It also uses alarmFlowRequestCode with -1, while every other call passing -1
        // uses the dashboard code.
        actions.setWidgetDescriptionWithArg(viewWrapper, uiModel.descriptionResModel.notInSupportedCountryDescription, string.app_name)
        actions.setWidgetPendingIntent(viewWrapper, WIDGET_LAYOUT_RES_ID, uiModel.pendingIntentModel.alarmFlowRequestCode, -1)
    }

    fun updatePendingAlarmState(viewWrapper: SafetyButtonWidgetViewWrapper, uiModel: SafetyButtonWidgetUiModel) {
        actions.setWidgetDescription(viewWrapper, uiModel.descriptionResModel.pendingIntentDescription)
        actions.setWidgetPendingIntent(viewWrapper, WIDGET_LAYOUT_RES_ID, uiModel.pendingIntentModel.dashboardRequestCode, -1)
    }

    fun updateLocationNotAvailableState(viewWrapper: SafetyButtonWidgetViewWrapper, uiModel: SafetyButtonWidgetUiModel) {
        actions.setWidgetDescription(viewWrapper, uiModel.descriptionResModel.locationNotAvailableIntentDescription)
        actions.setWidgetPendingIntent(viewWrapper, WIDGET_LAYOUT_RES_ID, uiModel.pendingIntentModel.dashboardRequestCode, -1)
    }

    companion object {

        /**
         * Every update method passes this one view id as the target of its pending intent, so all
         * states put their tap action on the same view.
         */
        private val WIDGET_LAYOUT_RES_ID = R.id.safety_button_widget
    }

}
