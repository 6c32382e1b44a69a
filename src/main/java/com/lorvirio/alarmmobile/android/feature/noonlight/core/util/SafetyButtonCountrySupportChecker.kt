package com.lorvirio.alarmmobile.android.feature.noonlight.core.util

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.GetCountriesInfoResponse
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * Whether the safety button serves the user's country: a country is supported when the countries
 * the server last sent list it. With no country code or no list yet, nothing says otherwise.
 */
class SafetyButtonCountrySupportChecker {

    fun isCountryCodeSupported(app: AlarmApplication, countryCode: String): Boolean {
        if (countryCode.isEmpty()) return true
        val countries = app.getCachedResponse(GetCountriesInfoResponse::class.java)?.countriesInfoList ?: return true
        return countries.any { it.countryCode.equals(countryCode, ignoreCase = true) }
    }
}
