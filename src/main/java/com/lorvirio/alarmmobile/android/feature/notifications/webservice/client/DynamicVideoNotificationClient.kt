/*
 * Declares four video-related request methods on top of the AlarmClient contract; none of them
 * returns a value to the caller.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface DynamicVideoNotificationClient : AlarmClient {
    fun sendGetSavedClipByOVReadyEventRequest(eventId: Long, doorbellEventType: Int)

    fun sendGetStoriesRequest(storyIds: List<String>)

    fun sendGetDoorbellCameraListRequest()

    fun sendGetStreamPreloadPropertiesRequest()
}
