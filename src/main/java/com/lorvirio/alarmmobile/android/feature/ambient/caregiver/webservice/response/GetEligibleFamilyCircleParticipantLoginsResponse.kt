/*
 * Holds the logins that may join a family circle, read from the
 * eligibleFamilyCircleParticipantLogins key; a missing key yields an empty list, and data class
 * equality compares only that list.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetEligibleFamilyCircleParticipantLoginsResponse(
    @Json(name = "eligibleFamilyCircleParticipantLogins")
    val eligibleFamilyCircleParticipantLoginItems: List<EligibleFamilyCircleParticipantLoginItem> = emptyList()
) : BaseMwsResponse()
