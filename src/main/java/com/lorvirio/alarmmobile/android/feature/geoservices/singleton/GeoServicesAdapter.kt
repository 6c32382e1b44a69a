package com.lorvirio.alarmmobile.android.feature.geoservices.singleton

import android.content.Context

/**
 * The phone's geo-services state, kept with the session (the session reads the password as
 * GEO_FENCE_PASSWORD): whether its geofences are on and the password its crossings are sent with.
 */
class GeoServicesAdapter(context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences("SESSION_INFO", Context.MODE_PRIVATE)

    var geoFenceIsEnabled: Boolean
        get() = preferences.getBoolean("GEO_FENCE_IS_ENABLED", false)
        set(value) = preferences.edit().putBoolean("GEO_FENCE_IS_ENABLED", value).apply()

    var geoFencePassword: String
        get() = preferences.getString("GEO_FENCE_PASSWORD", "") ?: ""
        set(value) = preferences.edit().putString("GEO_FENCE_PASSWORD", value).apply()
}
