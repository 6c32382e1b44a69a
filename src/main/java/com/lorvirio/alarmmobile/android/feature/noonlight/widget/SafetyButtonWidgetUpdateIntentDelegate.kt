package com.lorvirio.alarmmobile.android.feature.noonlight.widget

import android.content.Context
import android.content.Intent

/**
 * Tells the app's safety button widget, by a broadcast within the app, that it must update.
 */
class SafetyButtonWidgetUpdateIntentDelegate {

    fun sendWidgetBroadcastIntent(context: Context, event: SafetyButtonWidgetEventEnum) {
        context.sendBroadcast(
            Intent(ACTION_UPDATE_WIDGET)
                .setPackage(context.packageName)
                .putExtra(EXTRA_WIDGET_EVENT, event.name)
        )
    }

    companion object {
        const val ACTION_UPDATE_WIDGET = "com.lorvirio.alarmmobile.SAFETY_BUTTON_WIDGET_UPDATE"
        const val EXTRA_WIDGET_EVENT = "SAFETY_BUTTON_WIDGET_EVENT"
    }
}
