/*
 * Holds the parsed subscriptions reply: the number of allowed subscriptions, the counts of active
 * and inactive users, and each user's profile.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.response

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.squareup.moshi.JsonClass
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonProfileResponse

/**
 * Moshi's generated adapter parses this class, and a reply that leaves out noonlightProfiles gets
 * the empty list default.
 */
@JsonClass(generateAdapter = true)
data class GetNoonlightSubscriptionsResponse(
    val allowedSubscriptions: Int,
    val activeUsers: Int,
    val inactiveUsers: Int,
    val noonlightProfiles: List<SafetyButtonProfileResponse> = emptyList()
) : SafetyButtonResponse()
