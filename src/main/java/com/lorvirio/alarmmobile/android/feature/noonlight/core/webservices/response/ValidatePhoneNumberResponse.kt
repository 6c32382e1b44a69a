/*
 * Reply to phone number validation. If the flag is absent it defaults to false, and no
 * confirmation screen is shown.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidatePhoneNumberResponse(
    val showPhoneNumberConfirmationScreen: Boolean = false
) : SafetyButtonResponse()
