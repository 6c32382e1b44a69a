/*
 * Holds the stream endpoint part of the response: connection URLs, channel, stream name and a
 * proxy token given as key, value and UTC expiration. Only streamQualityRetrievalResult is a
 * constructor property, so data-class equals, hashCode, toString and copy ignore every body field.
 * Absent fields stay empty strings or false.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamQualityRetrievalEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OespStreamEndpoint(

    @Json(name = "StreamQualityRetrievalResult")
    val streamQualityRetrievalResult: StreamQualityRetrievalEnum = StreamQualityRetrievalEnum.SUCCESS) {

    @Json(name = "VpnEndpoint")
    var vpnEndpoint: String = ""
    @Json(name = "DirectEndpoint")
    var directEndpoint: String = ""
    @Json(name = "Channel")
    var channel: String = ""
    @Json(name = "StreamName")
    var streamName: String = ""
    /**
     * The key and value become the single header entry sent with the stream.
     */
    @Json(name = "ProxyTokenKey")
    var proxyTokenKey: String = ""
    @Json(name = "ProxyTokenValue")
    var proxyTokenValue: String = ""
    @Json(name = "ProxyTokenExpirationTimeUtc")
    var proxyTokenExpirationTimeUtc: String = ""
    @Json(name = "SupportsDownstreamAudio")
    var supportsDownstreamAudio: Boolean = false
    @Json(name = "SupportsUpstreamAudio")
    var supportsUpstreamAudio: Boolean = false
    @Json(name = "ShouldRedistributeSvrFrames")
    var shouldRedistributeSvrFrames: Boolean = false
    @Json(name = "ShouldRedistributeSdCardFrames")
    var shouldRedistributeSdCardFrames: Boolean = false
}
