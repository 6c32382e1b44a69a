/*
 * Sends an add-or-edit of one fence. The constructor puts the fence id, name, centre coordinates
 * and inside radius into the post data, and getAction names the AddEditFence action. doParseXml
 * reads the reply into an AddEditFenceResponse through a BaseResponseParser that reads only the
 * shared fields.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.AddEditFenceResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Adds a fence (fenceId -1) or edits one, with its name, centre and inside radius in meters.
 */
class AddEditFenceRequest(
    customerId: Int,
    fenceId: Long,
    fenceName: String,
    centerLatitude: Double,
    centerLongitude: Double,
    insideRadius: Int,
) : BaseTokenRequest<AddEditFenceResponse>(customerId) {

    /**
     * Each value goes as text, so fenceId -1 becomes "-1", a radius of 150 becomes "150" and a
     * latitude of 47.61 becomes "47.61".
     */
    init {
        setPostData("FenceId", fenceId.toString())
        setPostData("FenceName", fenceName)
        setPostData("CenterLatitude", centerLatitude.toString())
        setPostData("CenterLongitude", centerLongitude.toString())
        setPostData("InsideRadius", insideRadius.toString())
    }

    override fun doParseXml(parser: XmlPullParser): AddEditFenceResponse =
        object : BaseResponseParser<AddEditFenceResponse>() {
            override fun doParse(parser: XmlPullParser) = AddEditFenceResponse().also { parseResponse("aefr", it, parser) }
        }.parse(parser)

    override fun getAction(): String = "AddEditFence"
}
