package com.lorvirio.alarmmobile.android.feature.auto.screen

import androidx.car.app.CarContext
import com.lorvirio.alarmmobile.android.R

/** Asks to log in on the phone; the device list lies below it. */
class AlarmCarLoginScreen(carContext: CarContext) : AlarmCarMessageScreen(carContext, R.string.car_login_message)
