/*
 * Keeps a single instance per process, made on the first getInstance call and tied to the
 * application passed then.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.core.location

import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * The one holder of the phone's location updates for the safety button.
 */
class SafetyButtonDeviceLocationManager private constructor(private val application: AlarmApplication) {

    companion object {
        @Volatile
        private var instance: SafetyButtonDeviceLocationManager? = null

        /**
         * The volatile read skips the lock once the instance is set. Inside the lock the check
         * repeats, so two threads racing on first use still make just one instance. Later calls
         * ignore their application argument.
         */
        fun getInstance(application: AlarmApplication): SafetyButtonDeviceLocationManager =
            instance ?: synchronized(this) {
                instance ?: SafetyButtonDeviceLocationManager(application).also { instance = it }
            }
    }
}
