package com.lorvirio.alarmmobile.android.feature.noonlight.core.util

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * The countries the safety button serves, from the server. Without a client the list is empty.
 */
class FetchSupportedCountriesUseCase {

    suspend fun run(application: AlarmApplication, client: NoonlightClient?): List<CountryInfoItem> =
        client?.doGetSupportedCountries()?.countries.orEmpty()
}
