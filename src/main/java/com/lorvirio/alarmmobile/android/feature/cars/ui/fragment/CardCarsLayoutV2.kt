package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.annotation.SuppressLint
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The cars card of the new cars UI (Utils.isNewCarsUiEnabled): the same pages as CardCarsLayout,
 * whose pages already show the new (Compose) car details.
 */
@SuppressLint("ViewConstructor")
class CardCarsLayoutV2(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: CarsDashboardCard,
) : CardCarsLayout(activity, dashboardHost, alarmApplication, dashboardCard)
