/*
 * Holds one notification subscriber decoded from JSON: a contact address and an integer contact
 * type, both nullable and null when their key is absent.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FamilyCircleNotificationSubscriberItem(
    @Json(name = "ContactAddress")
    val contactAddress: String? = null,
    @Json(name = "ContactType")
    val contactType: Int? = null
) : BaseResponse()
