package com.lorvirio.alarmmobile.android.feature.auto.screen

import androidx.car.app.CarContext
import com.lorvirio.alarmmobile.android.R

/** Tells that the devices shown in the car changed; the list below is drawn again. */
class AlarmCarDevicesChangedScreen(carContext: CarContext) : AlarmCarMessageScreen(carContext, R.string.car_devices_changed_message)
