package com.lorvirio.alarmmobile.android.feature.eventmessage.businessobject

/**
 * An event message of the system, as the event message details call returns it.
 */
data class EventMessageItem(val id: Int, val title: String, val message: String)
