package com.lorvirio.alarmmobile.android.feature.noonlight.core.util

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.GetCountriesInfoResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * The countries a phone number may belong to, with their prefixes: the list the server last sent,
 * else the selected system's list from the server. Without a client the list is empty.
 */
class FetchCountriesInfoListUseCase {

    suspend fun run(application: AlarmApplication, client: NoonlightClient?): List<CountryInfoItem> {
        application.getCachedResponse(GetCountriesInfoResponse::class.java)?.let { return it.countriesInfoList }
        return client?.doGetCountriesInfo(application.selectedCustomerId)?.countriesInfoList.orEmpty()
    }
}
