/*
 * Keeps every placed safety button widget in step with one computed state. Updates arrive in two
 * ways: the system's widget update reaches onUpdate, and the app's ACTION_UPDATE_WIDGET broadcast,
 * sent by SafetyButtonWidgetUpdateIntentDelegate, reaches onReceive. Both pick a
 * SafetyButtonWidgetStateEnum and hand it to updateWidgets. updateWidgets fills a single
 * RemoteViews through SafetyButtonWidgetStatesController and pushes it to the given widget ids.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.model.SafetyButtonWidgetUiModel
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui.SafetyButtonWidgetActions
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui.SafetyButtonWidgetViewWrapper
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.util.SafetyButtonWidgetStatesController
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.util.WidgetStateOnDashboardRefreshProvider

/**
 * The safety button's home-screen widget. It shows the state the app's cached safety button data
 * gives, when the launcher asks and when the app broadcasts a safety button event.
 */
class SafetyButtonWidgetProvider : AppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        // super.onReceive must run first, because it routes the system's widget actions, such as
        // the update that ends in onUpdate.
        super.onReceive(context, intent)
        if (intent.action == SafetyButtonWidgetUpdateIntentDelegate.ACTION_UPDATE_WIDGET) {
            val event = intent.getStringExtra(SafetyButtonWidgetUpdateIntentDelegate.EXTRA_WIDGET_EVENT)
            // Only the alarm-canceled event sets the state directly. Any other event name, or a
            // missing extra, falls back to the state that WidgetStateOnDashboardRefreshProvider
            // computes.
            val state = if (event == SafetyButtonWidgetEventEnum.SAFETY_BUTTON_ALARM_CANCELED.name) {
                SafetyButtonWidgetStateEnum.ALARM_CANCELED
            } else {
                WidgetStateOnDashboardRefreshProvider().getWidgetState(context)
            }
            val manager = AppWidgetManager.getInstance(context)
            // The broadcast carries no ids, so every id bound to this provider is looked up and
            // each widget gets the same state.
            updateWidgets(context, manager, manager.getAppWidgetIds(ComponentName(context, SafetyButtonWidgetProvider::class.java)), state)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Uses the ids the system supplies and computes the state fresh on each call.
        updateWidgets(context, appWidgetManager, appWidgetIds, WidgetStateOnDashboardRefreshProvider().getWidgetState(context))
    }

    private fun updateWidgets(context: Context, manager: AppWidgetManager, ids: IntArray, state: SafetyButtonWidgetStateEnum) {
        // With no placed widgets there is nothing to draw, so the method returns before building
        // any views.
        if (ids.isEmpty()) return
        val views = RemoteViews(context.packageName, R.layout.safety_button_widget_layout)
        val viewWrapper = SafetyButtonWidgetViewWrapper(context, views)
        val uiModel = SafetyButtonWidgetUiModel()
        // The wrapper holds the same RemoteViews as views, so whatever the controller sets lands
        // in the object pushed below. Each of the twelve states has its own branch, and a new
        // constant needs one here. Only the ALARM_CANCELED branch also passes the state on.
        with(SafetyButtonWidgetStatesController(SafetyButtonWidgetActions())) {
            when (state) {
                SafetyButtonWidgetStateEnum.USER_LOGGED_OUT -> updateUserLoggedOutState(viewWrapper, uiModel)
                SafetyButtonWidgetStateEnum.NO_SERVICE_PLAN -> updateNoServicePlanState(viewWrapper, uiModel)
                SafetyButtonWidgetStateEnum.MANAGE_SUBSCRIPTION -> updateManageSubscriptionState(viewWrapper, uiModel)
                SafetyButtonWidgetStateEnum.SETUP_NOT_COMPLETED -> updateSetupNotCompletedState(viewWrapper, uiModel)
                SafetyButtonWidgetStateEnum.LOCATION_NOT_AVAILABLE -> updateLocationNotAvailableState(viewWrapper, uiModel)
                SafetyButtonWidgetStateEnum.NOT_IN_SUPPORTED_COUNTRY -> updateNotInSupportedCountryState(viewWrapper, uiModel)
                SafetyButtonWidgetStateEnum.USE_THIS_DEVICE -> updateUseThisDeviceState(viewWrapper, uiModel)
                SafetyButtonWidgetStateEnum.PENDING_ALARM -> updatePendingAlarmState(viewWrapper, uiModel)
                SafetyButtonWidgetStateEnum.HELP_IS_ON_THE_WAY -> updateHelpIsOnTheWayState(viewWrapper, uiModel)
                SafetyButtonWidgetStateEnum.ACTIVE_SAFETY_SESSION -> updateActiveSafetySessionState(viewWrapper, uiModel)
                SafetyButtonWidgetStateEnum.ALARM_CANCELED -> updateAlarmCanceledState(viewWrapper, uiModel, state)
                SafetyButtonWidgetStateEnum.SAFETY_BUTTON_READY -> updateSafetyButtonReadyState(viewWrapper, uiModel)
            }
        }
        // One updateAppWidget call sends the finished views to all ids at once.
        manager.updateAppWidget(ids, views)
    }
}
