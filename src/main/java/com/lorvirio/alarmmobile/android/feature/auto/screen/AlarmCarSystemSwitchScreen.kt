package com.lorvirio.alarmmobile.android.feature.auto.screen

import androidx.car.app.CarContext
import com.lorvirio.alarmmobile.android.R

/** Tells that the phone switched to another system; the list below then shows that system's devices. */
class AlarmCarSystemSwitchScreen(carContext: CarContext) : AlarmCarMessageScreen(carContext, R.string.car_system_switched_message)
