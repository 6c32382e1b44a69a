package com.lorvirio.alarmmobile.android.util.countrycode

/**
 * Hears the country the phone is in, as an ISO 3166 two-letter code.
 */
fun interface CountryCodeResultListener {
    fun onCountryCodeResult(countryCode: String)
}
