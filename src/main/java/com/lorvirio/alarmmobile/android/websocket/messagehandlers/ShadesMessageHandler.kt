/*
 * Applies shade events from the socket to the shade list in a cached response, changing the
 * matching shade's state or level directly. The request class, cache key and four accepted event
 * types tie this handler to that list. hasCachedDeviceWithId and doProcessMessage both look up a
 * shade by id. doProcessMessage then picks the field to change from the event type. isPolling asks
 * the injected uberPollingManager, which defaults to a new AlarmUberPollingManager.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.shades.webservice.request.ShadesListRequest
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * This message handler class is used to update the status of shades
 */
class ShadesMessageHandler(
    appNetworkInterface: AppNetworkInterface,
    systemId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val uberPollingManager: UberPollingManager = AlarmUberPollingManager()
) : MessageHandler<ShadesListRequest, GetShadesListResponse>(
    appNetworkInterface = appNetworkInterface,
    systemId = systemId,
    multiSystemAccessManager = multiSystemAccessManager
) {

    override fun getRequestClass(): Class<ShadesListRequest> {
        return ShadesListRequest::class.java
    }

    override fun getCacheKey(): Class<GetShadesListResponse> {
        return GetShadesListResponse::class.java
    }

    override fun getValidEventTypes(): List<Int> {
        return listOf(
            SOUND_REPORTS_TO_OPEN,
            SOUND_REPORTS_TO_CLOSED,
            SOUND_REPORTS_SHADE_LEVEL_CHANGED,
            SOUND_REPORTS_SHADE_ERROR
        )
    }

    /**
     * An empty shade list gives false before any id is compared.
     */
    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetShadesListResponse): Boolean {
        val shadesList = cachedResponse.shadesList
        return if (shadesList.isEmpty()) {
            false
        } else {
            shadesList.any { it!!.id == deviceId }
        }
    }

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: GetShadesListResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        val shadesList = cachedResponse.shadesList
        // A device id that is not in the cached list returns false and changes no shade.
        val shadeUpdate = shadesList.firstOrNull { it!!.id == message.deviceId } ?: return false
        return when (message.eventType) {
            SOUND_REPORTS_TO_OPEN -> {
                // The open and closed events write fixed state codes 3 and 2. These are the same
                // codes SensorsMessageHandler writes to deviceStatus for its own open and closed
                // events.
                shadeUpdate.shadeState = 3
                true
            }

            SOUND_REPORTS_TO_CLOSED -> {
                shadeUpdate.shadeState = 2
                true
            }

            // eventValue has to arrive as a Double, and it is truncated toward zero, so 42.9 gives
            // level 42. A value of any other boxed type, such as an Integer, fails the safe cast;
            // the handler then logs a warning and returns false with the level unchanged.
            SOUND_REPORTS_SHADE_LEVEL_CHANGED -> {
                (message.eventValue as? Double)?.toInt()?.let {
                    shadeUpdate.shadeLevel = it
                    true
                } ?: run {
                    BaseLogger.w("Unable to convert eventValue ${message.eventValue} to an Int for shadeLevel")
                    false
                }
            }

            // Unlike the open and closed events, the error event writes its own eventValue into
            // shadeState, using the same Double-to-Int conversion and the same failure path.
            SOUND_REPORTS_SHADE_ERROR -> {
                (message.eventValue as? Double)?.toInt()?.let {
                    shadeUpdate.shadeState = it
                    true
                } ?: run {
                    BaseLogger.w("Unable to convert eventValue ${message.eventValue} to an Int for shadeState")
                    false
                }
            }

            else -> {
                // Any other event type leaves the shade as it was but still returns true.
                true
            }
        }
    }

    override fun isPolling(deviceId: Int, response: GetShadesListResponse): Boolean {
        // Polling is decided per shade id from the manager's pollingShadesIds. The cached response
        // passed in is not consulted.
        return uberPollingManager.pollingShadesIds.contains(deviceId)
    }

    companion object {
        private const val SOUND_REPORTS_TO_OPEN = 15
        private const val SOUND_REPORTS_TO_CLOSED = 0
        private const val SOUND_REPORTS_SHADE_LEVEL_CHANGED = 317
        private const val SOUND_REPORTS_SHADE_ERROR = -1
    }
}
