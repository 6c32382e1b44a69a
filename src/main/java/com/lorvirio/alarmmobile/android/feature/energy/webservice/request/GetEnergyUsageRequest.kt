/*
 * Asks for the energy usage as JSON and streams the reply straight from the HTTP body into a
 * GetEnergyUsageResponse, filling legend and tokenStatus as their keys appear.
 */
package com.lorvirio.alarmmobile.android.feature.energy.webservice.request

import com.lorvirio.alarmmobile.android.feature.energy.businessobject.EnergyLegendListItem
import com.lorvirio.alarmmobile.android.feature.energy.webservice.response.GetEnergyUsageResponse
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import okhttp3.Response

/**
 * The system's energy usage legend (one entry per meter and period), as JSON.
 */
class GetEnergyUsageRequest(customerId: Int) : BaseTokenRequest<GetEnergyUsageResponse>(customerId) {

    override fun getAction(): String = "GetEnergyUsage"

    override fun useJson() = true

    /** Reads the legend and the token status; the other keys are skipped. */
    override fun doExtractResponse(response: Response): GetEnergyUsageResponse = response.use {
        // The list adapter is built on each call from the shared JSONParser moshi instance.
        val legendAdapter = JSONParser.moshi.adapter<List<EnergyLegendListItem>>(
            Types.newParameterizedType(List::class.java, EnergyLegendListItem::class.java)
        )
        // A missing body throws here; use closes the response whether parsing succeeds or throws.
        val reader = JsonReader.of(it.body!!.source())
        GetEnergyUsageResponse().apply {
            reader.beginObject()
            while (reader.hasNext()) {
                // A LegendData of JSON null leaves legend null, which showEnergyLegend treats as
                // nothing to show.
                when (reader.nextName()) {
                    "LegendData" -> legend = legendAdapter.fromJson(reader)
                    "TokenStatus" -> tokenStatus = reader.nextInt()
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
        }
    }
}
