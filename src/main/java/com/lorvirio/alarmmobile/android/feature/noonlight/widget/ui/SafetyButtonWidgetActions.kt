/*
 * Writes onto the widget's RemoteViews through SafetyButtonWidgetViewWrapper. The text calls
 * resolve string ids with the wrapper's context and toggle the description line.
 * setWidgetPendingIntent binds a tap to a PendingIntent for LoginActivity. Nothing here reaches
 * the screen; the views show only after the caller pushes them with AppWidgetManager, as
 * SafetyButtonWidgetProvider does.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetStateEnum

/**
 * Fills the widget's views: a title or a description, and what a tap opens. A tap opens the app's
 * launcher; a flow action ([setWidgetPendingIntent]'s last argument, -1 for none) tells it which
 * safety button screen to go on to after login.
 */
open class SafetyButtonWidgetActions {

    fun setWidgetTitle(viewWrapper: SafetyButtonWidgetViewWrapper, @StringRes title: Int) {
        viewWrapper.remoteViews.setTextViewText(R.id.safety_button_widget_title, viewWrapper.context.getString(title))
        // Hiding the description keeps title and description apart only through call order: a
        // later description call shows the line again.
        viewWrapper.remoteViews.setViewVisibility(R.id.safety_button_widget_description, View.GONE)
    }

    fun setWidgetDescription(viewWrapper: SafetyButtonWidgetViewWrapper, @StringRes description: Int) {
        setDescriptionText(viewWrapper, viewWrapper.context.getString(description))
    }

    fun setWidgetDescriptionWithArg(viewWrapper: SafetyButtonWidgetViewWrapper, @StringRes description: Int, @StringRes arg: Int) {
        // Example: a description string with one %s placeholder gets the text of arg put into it.
        setDescriptionText(viewWrapper, viewWrapper.context.getString(description, viewWrapper.context.getString(arg)))
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required to start an activity from a widget's non-activity
     * context; CLEAR_TOP drops any activities above an existing LoginActivity.
     */
    fun setWidgetPendingIntent(viewWrapper: SafetyButtonWidgetViewWrapper, @IdRes viewId: Int, requestCode: Int, flowAction: Int) {
        val intent = Intent(viewWrapper.context, LoginActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // -1 means no flow, so the extra is left out entirely instead of being sent as -1.
        if (flowAction != -1) {
            intent.putExtra(EXTRA_ACTIVITY_TO_LAUNCH, flowAction)
        }
        // FLAG_IMMUTABLE stops the receiver from altering the intent. FLAG_UPDATE_CURRENT replaces
        // the extras of an earlier PendingIntent with the same request code, so each tap target
        // needs its own code.
        val pendingIntent = PendingIntent.getActivity(
            viewWrapper.context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        viewWrapper.remoteViews.setOnClickPendingIntent(viewId, pendingIntent)
    }

    /** Tells the user that the safety button alarm has ended. */
    open fun handleAlarmCanceledState(context: Context, widgetState: SafetyButtonWidgetStateEnum) {
        Toast.makeText(context, R.string.safety_button_widget_alarm_canceled, Toast.LENGTH_LONG).show()
    }

    private fun setDescriptionText(viewWrapper: SafetyButtonWidgetViewWrapper, text: String) {
        viewWrapper.remoteViews.setTextViewText(R.id.safety_button_widget_description, text)
        // Every description call makes the line visible again, undoing an earlier setWidgetTitle.
        viewWrapper.remoteViews.setViewVisibility(R.id.safety_button_widget_description, View.VISIBLE)
    }

    private companion object {
        const val EXTRA_ACTIVITY_TO_LAUNCH = "ACTIVITY_TO_LAUNCH"
    }
}
