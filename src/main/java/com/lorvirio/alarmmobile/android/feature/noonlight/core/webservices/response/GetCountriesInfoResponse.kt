/*
 * Maps a countries JSON array to a list of CountryInfoItem entries, which stays empty when the key
 * is absent.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCountriesInfoResponse(
    @Json(name = "countries") val countriesInfoList: List<CountryInfoItem> = emptyList()
) : BaseMwsResponse()
