/*
 * Reply to resending the one-time code. It declares no fields of its own, and Moshi generates its
 * adapter.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ResendOTPResponse : SafetyButtonResponse()
