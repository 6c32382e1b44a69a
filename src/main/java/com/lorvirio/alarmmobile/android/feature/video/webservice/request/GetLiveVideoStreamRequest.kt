package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.VideoStreamEndpoint
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.WebRTCStreamEndpoint
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * GetLiveVideoStream: asks for the live stream endpoint of a camera ("DeviceId", "DeviceType",
 * the local IP address when known). The "glvsr" reply carries the stream protocol "st", the MAC
 * "mac", the default upstream volume "duv", the stream id "sid" and resolution "res", and for
 * WebRTC the signaling server URL "ssu", its token "sst", the camera's token "cat", the half
 * duplex re-enable delay "hdd" (ms) and the maximum load time "mlt" (s).
 */
class GetLiveVideoStreamRequest(
    customerId: Int,
    deviceId: Int,
    deviceType: LiveVideoDeviceEnum,
    localIpAddress: String?
) : BaseTokenRequest<GetLiveVideoStreamResponse>(customerId) {

    init {
        setPostData("DeviceId", deviceId.toString())
        setPostData("DeviceType", deviceType.value.toString())
        localIpAddress?.let { setPostData("LocalIpAddress", it) }
    }

    override fun getAction(): String = "GetLiveVideoStream"

    override fun doParseXml(parser: XmlPullParser): GetLiveVideoStreamResponse = Parser().parse(parser)

    private class Parser : BaseResponseParser<GetLiveVideoStreamResponse>() {
        override fun doParse(parser: XmlPullParser): GetLiveVideoStreamResponse {
            val response = GetLiveVideoStreamResponse()
            parseResponse("glvsr", response, parser)
            return response
        }

        override fun parseAttributes(responseObject: GetLiveVideoStreamResponse, parser: XmlPullParser) {
            super.parseAttributes(responseObject, parser)
            responseObject.macAddress = parser.getAttributeValue(null, "mac")
            responseObject.defaultUpstreamAudioVolume = getString(parser, "duv", "0").toFloatOrNull() ?: 0f
            responseObject.streamId = getInteger(parser, "sid", 1)
            responseObject.resolution = getString(parser, "res", "")
            val webRTCProperties = parser.getAttributeValue(null, "sst")?.let { signalingServerToken ->
                WebRTCStreamEndpoint(
                    parser.getAttributeValue(null, "ssu"),
                    signalingServerToken,
                    getString(parser, "cat", ""),
                    getString(parser, "hdd", "0").toLongOrNull() ?: 0L,
                    getInteger(parser, "mlt", -1)
                )
            }
            responseObject.videoStreamEndpoint =
                VideoStreamEndpoint(StreamProtocolEnum.fromInt(getInteger(parser, "st", 0)), webRTCProperties)
        }
    }
}
