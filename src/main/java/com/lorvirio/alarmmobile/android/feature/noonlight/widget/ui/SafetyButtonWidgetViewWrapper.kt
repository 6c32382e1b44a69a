package com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui

import android.content.Context
import android.widget.RemoteViews

/**
 * The widget's views as the launcher holds them, with the context that fills them.
 */
class SafetyButtonWidgetViewWrapper(val context: Context, val remoteViews: RemoteViews)
