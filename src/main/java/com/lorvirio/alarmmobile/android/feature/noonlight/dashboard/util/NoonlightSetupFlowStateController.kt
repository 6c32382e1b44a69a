package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.util

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse

/**
 * Which setup step the safety button still needs on this phone.
 */
class NoonlightSetupFlowStateController(private val application: AlarmApplication) {

    /** The phone's location services are off. */
    fun shouldShowLocationServices(): Boolean {
        val locationManager = application.context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return true
        return !LocationManagerCompat.isLocationEnabled(locationManager)
    }

    /** The account's safety button is set up on another phone than this one. */
    fun shouldShowUseThisDevice(): Boolean {
        val accountDeviceUid = application.getCachedResponse(SafetyButtonAccountStatusListResponse::class.java)
            ?.getDeviceUid().orEmpty()
        return accountDeviceUid.isNotEmpty() && accountDeviceUid != VersionUtils.getDeviceUid(application)
    }
}
