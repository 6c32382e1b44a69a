/*
 * Holds one emergency contact mapped from JSON. Every property has a default, so an empty object
 * gives a null id, empty strings, country id -1 and primary true.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SafetyButtonEmergencyContact (
  @Json(name = "id") val id: Int? = null,
  @Json(name = "name") var name: String = "",
  @Json(name = "number") var phoneNumber: String = "",
  @Json(name = "phoneNumberInternationalFormat") val phoneNumberInternationalFormat: String = "",
  @Json(name = "phoneNumberCountryId") val phoneNumberCountryId: Int = -1,
  @Json(name = "isPrimary") val isPrimary: Boolean = true
)
