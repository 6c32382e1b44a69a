package com.lorvirio.alarmmobile.android.feature.auto.screen

import androidx.car.app.CarContext
import com.lorvirio.alarmmobile.android.R

/** Tells, once, that some of the system's devices are not listed in the car. */
class ExcludedDevicesMessageScreen(carContext: CarContext) : AlarmCarMessageScreen(carContext, R.string.car_excluded_devices_message)
