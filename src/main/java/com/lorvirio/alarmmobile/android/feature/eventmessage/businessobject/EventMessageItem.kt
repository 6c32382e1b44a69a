package com.lorvirio.alarmmobile.android.feature.eventmessage.businessobject

/**
 * An event message of the system, as the event message details call returns it.
 */
class EventMessageItem
