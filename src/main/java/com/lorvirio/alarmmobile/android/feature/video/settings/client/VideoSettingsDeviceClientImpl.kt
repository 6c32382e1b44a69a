/*
 * Sends the device status, network info and signal strength requests for the selected customer.
 * For status and signal strength, a listener writes each outcome into the shared video settings
 * cache before the client's listeners are told. A successful reply becomes a success entry, and a
 * failure turns the last cached data, if any, into an error entry. Network info is queued with the
 * default listener and is not cached.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.client

import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCache
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.request.GetNetworkInfoRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice.GetDeviceStatusRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice.GetDeviceStatusResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice.GetSignalStrengthRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice.GetSignalStrengthResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

open class VideoSettingsDeviceClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    private val videoSettingsCache: VideoSettingsCache
) : AlarmClientImpl(application, requestProcessor, listener), VideoSettingsDeviceClient {

    override fun getDeviceStatus(deviceId: Int) {
        val request = GetDeviceStatusRequest(mAppNetworkInterface.selectedCustomerId, deviceId)
        // Example: a success reply caches Entry.Success of its model. A failure with data x cached
        // earlier caches Entry.Error(x). A failure with nothing cached yet passes null to
        // cacheDeviceStatus.
        queueBaseModelRequest(request, CachingListener(request) { response ->
            // A failure keeps the last known status, marked as an error.
            val entry = (response as? GetDeviceStatusResponse)?.takeIf { it.isSuccess }
                ?.let { VideoSettingsCache.Entry.Success(it.toModel()) }
                ?: videoSettingsCache.getDeviceStatus(deviceId)?.data?.let { VideoSettingsCache.Entry.Error(it) }
            videoSettingsCache.cacheDeviceStatus(deviceId, entry)
        })
    }

    override fun getNetworkInfo(deviceId: Int) {
        // Uses the default listener, so this reply is never written to the video settings cache.
        queueBaseModelRequest(GetNetworkInfoRequest(mAppNetworkInterface.selectedCustomerId, deviceId))
    }

    override fun getSignalStrength(deviceId: Int) {
        val request = GetSignalStrengthRequest(mAppNetworkInterface.selectedCustomerId, deviceId)
        // The same rule as the device status, applied to the signal strength entry: success
        // replaces it, and failure re-wraps the last data as an error or passes null.
        queueBaseModelRequest(request, CachingListener(request) { response ->
            val entry = (response as? GetSignalStrengthResponse)?.takeIf { it.isSuccess }
                ?.let { VideoSettingsCache.Entry.Success(it.toModel()) }
                ?: videoSettingsCache.getSignalStrength(deviceId)?.data?.let { VideoSettingsCache.Entry.Error(it) }
            videoSettingsCache.cacheSignalStrength(deviceId, entry)
        })
    }

    /**
     * Returns true only for the three request classes this client sends, matched by canonical
     * class name; any other name gives false.
     */
    override fun isUpdateRelevant(requestClassName: String): Boolean = when (requestClassName) {
        GetDeviceStatusRequest::class.java.canonicalName,
        GetNetworkInfoRequest::class.java.canonicalName,
        GetSignalStrengthRequest::class.java.canonicalName -> true
        else -> false
    }

    /**
     * Caches the reply (null when the request failed) before the listeners hear of it.
     */
    private inner class CachingListener<T : BaseMwsResponse>(
        request: BaseTokenRequest<T>,
        private val cache: (T?) -> Unit
    ) : BaseModelRequestListener<T>(request, mAppNetworkInterface) {

        /**
         * The order matters: if super ran first, a listener that reads the cache on this
         * notification would still see the previous entry.
         */
        override fun notifyTokenValid(response: T) {
            cache(response)
            super.notifyTokenValid(response)
        }

        override fun notifyServerError() {
            // Server errors and unexpected errors both pass null, which the lambdas above turn
            // into an error entry built from the last cached data.
            cache(null)
            super.notifyServerError()
        }

        override fun notifyUnexpectedError(exception: Throwable) {
            cache(null)
            super.notifyUnexpectedError(exception)
        }
    }
}
