package com.lorvirio.alarmmobile.android.feature.geoservices.singleton

import com.lorvirio.alarmmobile.geoservices.listener.GeoFenceDelegate

/** Reports the phone's fence crossings to the server and tells the geofence delegates. */
interface IGeoServicesManager {
    fun addGeoFenceDelegate(delegate: GeoFenceDelegate)

    fun removeGeoFenceDelegate(delegate: GeoFenceDelegate)

    fun getGeoServicesAdapter(): GeoServicesAdapter
}
