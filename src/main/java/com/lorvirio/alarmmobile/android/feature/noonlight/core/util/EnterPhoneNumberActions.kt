package com.lorvirio.alarmmobile.android.feature.noonlight.core.util

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem

/**
 * A screen where the user enters a phone number with its country prefix.
 */
interface EnterPhoneNumberActions {

    /** Offers the countries' prefixes, with the given country chosen. */
    fun setPhonePrefixes(countryCode: String, countriesInfoList: List<CountryInfoItem>)

    fun setPhoneNumber(phoneNumber: String)
}
