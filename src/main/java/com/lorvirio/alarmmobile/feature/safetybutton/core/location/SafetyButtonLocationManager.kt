package com.lorvirio.alarmmobile.feature.safetybutton.core.location

import android.content.Context

/**
 * Reads the phone's location for the safety button.
 */
class SafetyButtonLocationManager(private val context: Context)
