package com.lorvirio.alarmmobile.model.safetybutton.businessobject

/**
 * Where the phone is when the user raises a safety button alarm.
 */
data class SafetyButtonCreateAlarmModel(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float = 0f
)
