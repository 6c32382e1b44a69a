package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.location

import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

/**
 * The one holder of the location updates that go to the responders while a safety button alarm
 * is open. Stopping it removes the device location listener, if one runs.
 */
class NoonlightLocationUpdatesManager private constructor(private val appNetworkInterface: AppNetworkInterface) {

    private var locationListener: LocationListener? = null

    fun stopLocationService() {
        val listener = locationListener ?: return
        ((appNetworkInterface as? AlarmApplication)?.context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.removeUpdates(listener)
        locationListener = null
    }

    companion object {
        @Volatile
        private var instance: NoonlightLocationUpdatesManager? = null

        fun getInstance(appNetworkInterface: AppNetworkInterface): NoonlightLocationUpdatesManager =
            instance ?: synchronized(this) {
                instance ?: NoonlightLocationUpdatesManager(appNetworkInterface).also { instance = it }
            }
    }
}
