package com.lorvirio.alarmmobile.presentation.mvp.view

import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * State a view hands its presenter on attach, with the activity that shows it.
 */
open class ViewProperties(val alarmActivity: BaseAlarmFragmentActivity)
