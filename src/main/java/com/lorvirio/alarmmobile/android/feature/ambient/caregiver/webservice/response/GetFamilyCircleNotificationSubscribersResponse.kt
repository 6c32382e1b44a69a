/*
 * Holds the subscribers list read from the FamilyCircleNotificationSubscribers key, with each
 * element decoded as a FamilyCircleNotificationSubscriberItem; a missing key yields an empty list.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetFamilyCircleNotificationSubscribersResponse(
    @Json(name = "FamilyCircleNotificationSubscribers")
    val familyCircleNotificationSubscribers: List<FamilyCircleNotificationSubscriberItem> = emptyList()
) : BaseMwsResponse()
