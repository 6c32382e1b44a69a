/*
 * Holds one login eligible to join a family circle, read from the LoginId, LoginName and Email
 * keys. Each field is nullable and defaults to null when its key is missing.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EligibleFamilyCircleParticipantLoginItem(
    @Json(name = "LoginId")
    val loginId: String? = null,
    @Json(name = "LoginName")
    val loginName: String? = null,
    @Json(name = "Email")
    val loginEmail: String? = null
) : BaseResponse()
