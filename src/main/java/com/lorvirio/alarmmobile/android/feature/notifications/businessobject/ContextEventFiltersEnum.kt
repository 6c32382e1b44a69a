package com.lorvirio.alarmmobile.android.feature.notifications.businessobject

/**
 * A context filter of a notification: which events of a device it fires for, by the backend's code.
 */
enum class ContextEventFiltersEnum(val value: Int) {
    /** Every event of the device. */
    ALL_EVENTS(0),
}
