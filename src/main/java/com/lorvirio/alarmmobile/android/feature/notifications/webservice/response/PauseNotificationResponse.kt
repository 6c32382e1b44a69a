/*
 * Holds the paused notification's id, read from the JSON key pausedNotificationId; it stays -1
 * when that key is absent.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PauseNotificationResponse : BaseMwsResponse() {
    var pausedNotificationId: Long = -1
}
