/*
 * Updates the cached IQ router wifi network list when a guest network's enabled state arrives over
 * the socket. The message carries URL-encoded text with an "APConfigInfo=" prefix. The handler
 * decodes that text, parses the JSON with Moshi into APConfigInfo and copies its Enabled flag onto
 * the matching cached network item. Both hasCachedDeviceWithId and the guest lookup match devices
 * by substring of the network item id.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.request.GetIQRouterWifiNetworksListRequest
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterWifiNetworksListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import java.net.URLDecoder

class WifiMessageHandler(appNetworkInterface: AppNetworkInterface,
                         systemId: Int,
                         multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager())
    : MessageHandler<GetIQRouterWifiNetworksListRequest, GetIQRouterWifiNetworksListResponse>(
        appNetworkInterface,
        systemId,
        multiSystemAccessManager) {

    override fun getValidEventTypes(): List<Int> {
        return listOf(550)
    }

    override fun getCacheKey(): Class<GetIQRouterWifiNetworksListResponse> {
        return GetIQRouterWifiNetworksListResponse::class.java    
    }

    override fun getRequestClass(): Class<GetIQRouterWifiNetworksListRequest> {
        return GetIQRouterWifiNetworksListRequest::class.java    
    }

    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetIQRouterWifiNetworksListResponse): Boolean {
        // Matches when any item id contains the decimal text of deviceId, so device 42 matches any
        // id containing "42"; a null item list gives false through the == true comparison.
        return cachedResponse.wifiNetworkItems?.any { it.id.contains(deviceId.toString()) } == true
    }

    override fun isPolling(deviceId: Int, response: GetIQRouterWifiNetworksListResponse): Boolean {
        return false
    }

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage,
                                  cachedResponse: GetIQRouterWifiNetworksListResponse,
                                  extraDataForModelDelegates: Bundle): Boolean {
        // Only event values 4.0 and 5.0 are processed; any other value skips decoding and falls
        // through to the final false.
        if (message.eventValue == 4.0 || message.eventValue == 5.0) {
            // Decodes percent escapes and plus signs as UTF-8 before the prefix is stripped, so
            // the prefix is looked for in the decoded text.
            val decodedString = URLDecoder.decode(message.qStringForExtraData, "UTF-8")
            val configJson = decodedString.removePrefix("APConfigInfo=")
            // A new Moshi instance is built for each message; if the parse result is null, the
            // enabled flag below is set to null.
            val apConfigInfo = Moshi.Builder().build().adapter(APConfigInfo::class.java).fromJson(configJson)

            // Find the cached guest network belonging to the device
            cachedResponse.wifiNetworkItems?.find {
                // The item id must contain both the device id text and "Guest"; the first such
                // item is used.
                it.id.contains(message.deviceId.toString()) && it.id.contains("Guest")
            }?.let {
                // Because let is inline, the return statements inside it leave doProcessMessage
                // itself; true means the cached item was updated.
                if (message.eventType == 550) {
                    it.enabled = apConfigInfo?.isEnabled
                } else {
                    BaseLogger.w("Unexpected event type in " + WifiMessageHandler::class.java.canonicalName)
                    return false
                }
                return true
            } ?: BaseLogger.w("Unable to find a cached Guest Wifi network.")
        }
        // Reached when the event value is neither 4.0 nor 5.0, or when no guest item was found and
        // the warning was logged.
        return false
    }

    /**
     * Moshi maps the JSON key "Enabled" to isEnabled through a generated adapter.
     */
    @JsonClass(generateAdapter = true)
    data class APConfigInfo(@Json(name = "Enabled") val isEnabled: Boolean)

    companion object

}
