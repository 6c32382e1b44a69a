package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.response

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.squareup.moshi.JsonClass

/**
 * The countries the safety button serves. A missing list reads as empty.
 */
@JsonClass(generateAdapter = true)
data class GetSupportedCountriesResponse(
    val countries: List<CountryInfoItem> = emptyList()
) : SafetyButtonResponse()
