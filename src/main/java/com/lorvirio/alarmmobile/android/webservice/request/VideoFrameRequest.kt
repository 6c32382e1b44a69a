package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.webservice.response.VideoFrameResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Asks for one frame of a camera's picture, in the given quality and resolution codes. The reply
 * is the frame's header (the "vfr" element: camera request status "crs") followed by the image.
 */
class VideoFrameRequest(customerId: Int, macAddress: String, quality: Int, resolution: Int) :
    BaseRawBytesRequest<VideoFrameResponse>(customerId) {

    var macAddress: String = macAddress
        set(value) {
            field = value
            setPostData("MacAddress", value)
        }

    init {
        setPostData("MacAddress", macAddress)
        setIntPostData("Quality", quality)
        setIntPostData("Resolution", resolution)
    }

    override fun getAction(): String = "GetVideoFrame"

    override fun doParseXml(parser: XmlPullParser): VideoFrameResponse =
        object : BaseResponseParser<VideoFrameResponse>() {
            override fun doParse(parser: XmlPullParser): VideoFrameResponse {
                val response = VideoFrameResponse()
                response.cameraRequestStatus = getInteger(parser, "crs", 0)
                parseResponse(parser.name, response, parser)
                response.rawBytes = rawBytes
                return response
            }
        }.parse(parser)

    /** Frames are shown as they come and not stored. */
    override fun cacheRequest(allBytes: ByteArray) {}
}
