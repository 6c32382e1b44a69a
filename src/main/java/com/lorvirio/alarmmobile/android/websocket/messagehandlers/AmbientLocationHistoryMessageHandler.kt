/*
 * Turns location-update websocket messages into LocationUpdateEvent data. It parses the message's
 * extra data as JSON and writes the fields into the cached response object. No web request is
 * built: the request type is a null request, and by default the updater is a
 * NullResponseModelDelegatesUpdater wrapping a new LocationUpdateEvent. The only event type this
 * handler accepts is 430.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.LocationUpdateEvent
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.websockets.AmbientLocationHistoryNullRequest
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.IBaseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.NullResponseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import org.json.JSONException
import org.json.JSONObject

class AmbientLocationHistoryMessageHandler constructor(
    alarmApplication: AlarmApplication,
    deviceId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    modelDelegatesUpdater: IBaseModelDelegatesUpdater<LocationUpdateEvent> =
            NullResponseModelDelegatesUpdater(alarmApplication, LocationUpdateEvent())
) : MessageHandler<AmbientLocationHistoryNullRequest, LocationUpdateEvent>(
    alarmApplication, deviceId, multiSystemAccessManager, modelDelegatesUpdater) {

    private val validEventTypes = listOf(430)
    private val cacheKey = LocationUpdateEvent::class.java
    private val requestClass = AmbientLocationHistoryNullRequest::class.java

    override fun getValidEventTypes(): List<Int> {
        return validEventTypes
    }

    override fun getCacheKey(): Class<LocationUpdateEvent> {
        return cacheKey
    }

    override fun getRequestClass(): Class<AmbientLocationHistoryNullRequest> {
        return requestClass
    }

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: LocationUpdateEvent, extraDataForModelDelegates: Bundle): Boolean {

        try {
            // The extra data is read as a JSON object. Text that is not valid JSON throws a
            // JSONException, which the catch below handles.
            val jsonMessage = JSONObject(message.qStringForExtraData.toString())
            // Each value is read with get and converted from its string form, so both 42 and "42"
            // in the JSON give 42. Fields are written one at a time, so if a later key is missing,
            // the ones before it have already been overwritten.
            cachedResponse.careReceiverId = jsonMessage.get("CareReceiverId").toString().toInt()
            cachedResponse.latitude = jsonMessage.get("Latitude").toString().toDouble()
            cachedResponse.longitude = jsonMessage.get("Longitude").toString().toDouble()
            // The EventDate text is parsed as an ISO UTC date, and its time value is stored as the
            // location timestamp.
            cachedResponse.locationTs = AlarmDateUtils.parseIsoUtcDate(jsonMessage.get("EventDate").toString()).time
            cachedResponse.locationAccuracy = jsonMessage.get("AccuracyInMiles").toString().toDouble()
        } catch (e: JSONException) {
            // After logging, the method carries on and still returns true, with any fields set
            // before the failure left in place.
            BaseLogger.e("Unable to parse location update event")
        }

        return true
    }

    override fun isPolling(deviceId: Int, event: LocationUpdateEvent): Boolean {
        return false
    }

    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: LocationUpdateEvent): Boolean {
        return true
    }

    companion object
}
