/*
 * Parses a web-service response that holds one OpenEye stream endpoint and turns it into the
 * properties used to open a live stream. toOpenEyeStreamProperties merges the endpoint's URLs,
 * channel, stream name and proxy token with the camera's MAC address, description, buffer sizes,
 * direct-connection flag and audio support. shouldRefreshProxyToken reads the same expiration
 * string that sets the token duration. Both methods are read-only over the parsed endpoint, so
 * they can be called in any order.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.common.stream.getTokenDurationSeconds
import com.lorvirio.alarmmobile.android.feature.video.common.stream.shouldRefreshStreamProxyToken
import com.lorvirio.alarmmobile.android.videostreamer.EndPointUrl
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum
import com.lorvirio.alarmmobile.android.videostreamer.openeye.OpenEyeStreamProperties
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Moshi builds a generated adapter for this class, and the required OespStreamEndpoint object is
 * read from the "OespStreamEndpoint" key.
 */
@JsonClass(generateAdapter = true)
class GetOpenEyeStreamPropertiesResponse(
    @Json(name = "OespStreamEndpoint") val oespStreamEndpoint: OespStreamEndpoint
) : BaseMwsResponse() {

    // When audio is disabled, both downstream and upstream audio are reported as unsupported
    @JvmOverloads
    fun toOpenEyeStreamProperties(camera: CameraListItem, shouldDisableAudio: Boolean = false): OpenEyeStreamProperties {
        // tokenCreationDate is stamped when this method runs, not when the response arrived, so
        // converting a cached response later moves the creation time. The VPN URL takes the
        // camera's VPN buffer and the direct URL takes its direct buffer. The worker count is
        // fixed at 1 and the timeout at 3000 ms. Audio support comes from the camera, not from the
        // endpoint's own audio fields.
        return OpenEyeStreamProperties(
            identifier = Identifier(camera.macAddress, camera.cameraDescription),
            vpnEndpointUrl = EndPointUrl(
                StreamEndpointEnum.VPN,
                oespStreamEndpoint.vpnEndpoint,
                camera.bufferForMobileRtspVpnStreamingInMs),
            directEndpointUrl = EndPointUrl(
                StreamEndpointEnum.DIRECT,
                oespStreamEndpoint.directEndpoint,
                camera.bufferForMobileRtspDirectStreamingInMs),
            streamChannel = oespStreamEndpoint.channel,
            streamWorkerQuantity = 1L,
            streamTokenDurationSeconds = getTokenDurationSeconds(oespStreamEndpoint.proxyTokenExpirationTimeUtc),
            tokenCreationDate = Date(),
            streamName = oespStreamEndpoint.streamName,
            headers = hashMapOf(oespStreamEndpoint.proxyTokenKey to oespStreamEndpoint.proxyTokenValue),
            isDirectConnectionAllowed = camera.directConnectionMayWork,
            requestTimeoutInMs = 3000,

            isAudioDownstreamOnline = true,
            supportsDownStreamAudio = if (shouldDisableAudio) false else camera.supportsDownStreamAudio,
            supportsUpstreamAudio = if (shouldDisableAudio) false else camera.supportsUpstreamAudio,

            shouldRedistributeSvrFrames = oespStreamEndpoint.shouldRedistributeSvrFrames,
            shouldRedistributeSDCardFrames = oespStreamEndpoint.shouldRedistributeSdCardFrames)
    }

    /**
     * Returns true when the shared helper judges the proxy token's expiration time due for
     * refresh.
     */
    fun shouldRefreshProxyToken(): Boolean {
        // This is the same string passed to getTokenDurationSeconds, so the refresh check and the
        // reported lifetime both track one token.
        return shouldRefreshStreamProxyToken(oespStreamEndpoint.proxyTokenExpirationTimeUtc)
    }

    /**
     * The companion is empty, but it gives a receiver on which companion extension functions can
     * be declared.
     */
    companion object

}
