package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeTypeEnum

/**
 * An active alarm of a partition: what happened ([alarmDescription]), when ([alarmDate], the
 * server's GMT XML date text) and in which partition.
 */
data class AlarmItem(
    var alarmDescription: String = "",
    var alarmDate: String = "",
    var partition: Int = 0,
    var alarmModeType: AlarmModeTypeEnum = AlarmModeTypeEnum.UNKNOWN
)
