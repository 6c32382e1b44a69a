/*
 * Reuses one BaseThermostatResponseJsonAdapter built from the same Moshi instance, and turns its
 * result into the subclass by copying each field across.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for GetThermostatSchedulesResponse, which has only the keys of
 * BaseThermostatResponse: they are read and written by that class's adapter.
 */
class GetThermostatSchedulesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetThermostatSchedulesResponse>() {

    private val baseAdapter = BaseThermostatResponseJsonAdapter(moshi)

    override fun toString(): String = "GeneratedJsonAdapter(GetThermostatSchedulesResponse)"

    override fun fromJson(reader: JsonReader): GetThermostatSchedulesResponse {
        // The base adapter returns a BaseThermostatResponse, not the subclass, so each field is
        // copied onto a fresh instance. A field added to the base class must also be copied here,
        // or it is lost on reading.
        val base = baseAdapter.fromJson(reader)
        return GetThermostatSchedulesResponse().apply {
            isValidThermostat = base.isValidThermostat
            deviceId = base.deviceId
            didSeamlesslyLogin = base.didSeamlesslyLogin
            errorMessage = base.errorMessage
            isSuccess = base.isSuccess
            seamlessLoginData = base.seamlessLoginData
            selectedCustomerPermissions = base.selectedCustomerPermissions
            tokenStatus = base.tokenStatus
            urlToken = base.urlToken
        }
    }

    /**
     * Writing needs no subclass step, because the value is a BaseThermostatResponse and the base
     * adapter accepts it as is.
     */
    override fun toJson(writer: JsonWriter, value: GetThermostatSchedulesResponse?) = baseAdapter.toJson(writer, value)
}
