package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model

/**
 * Whether a video device is online, as of [lastUpdate] (UTC milliseconds).
 */
data class DeviceStatus(val isOnline: Boolean, val lastUpdatedUtcTimestamp: Long)

/**
 * A past online/offline change of a video device at [utcTimestamp] (milliseconds).
 */
data class DeviceStatusHistoryItem(val utcTimestamp: Long, val isOnline: Boolean)
