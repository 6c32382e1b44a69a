package com.lorvirio.alarmmobile.android.webservice.response

/**
 * An active alarm of a partition: what happened ([alarmDescription]), when ([alarmDate], the
 * server's GMT XML date text) and in which partition.
 */
data class AlarmItem(
    var alarmDescription: String = "",
    var alarmDate: String = "",
    var partition: Int = 0
)
