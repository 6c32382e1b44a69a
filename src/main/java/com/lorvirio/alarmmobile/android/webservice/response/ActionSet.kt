package com.lorvirio.alarmmobile.android.webservice.response

/**
 * A scene: a set of device actions the user runs together.
 */
data class ActionSet(val actionSetId: Long, val description: String = "")
