package com.lorvirio.alarmmobile.android.webservice.response

/**
 * An active alarm of a partition.
 */
class AlarmItem
