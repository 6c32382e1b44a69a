/*
 * Response reporting whether a push subscription exists and whether it is paused, parsed by a
 * Moshi-generated adapter.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both booleans are non-null constructor properties with no defaults, so the generated adapter
 * fails if either key is missing.
 */
@JsonClass(generateAdapter = true)
class CreateMultipleDefaultNotificationsResponse(
    @Json(name = "PushSubscriptionExists")
    val pushSubscriptionExists: Boolean,
    @Json(name = "PushSubscriptionPaused")
    val pushSubscriptionPaused: Boolean,
) : BaseMwsResponse()
