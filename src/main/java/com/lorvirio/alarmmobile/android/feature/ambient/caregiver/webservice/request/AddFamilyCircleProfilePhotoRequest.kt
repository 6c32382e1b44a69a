/*
 * Builds a token request for the customer whose post fields carry the receiver id, the file
 * extension and the base64 image. The reply is read into an AddFamilyCircleProfilePhotoResponse.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddFamilyCircleProfilePhotoResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/** Uploads a care receiver's profile photo: the image's file extension and its data in base64. */
class AddFamilyCircleProfilePhotoRequest(
    customerId: Int,
    careReceiverId: Int,
    fileExtension: String,
    encodedImage: String
) : BaseTokenRequest<AddFamilyCircleProfilePhotoResponse>(customerId) {

    /**
     * All three fields are set at construction, so the request is complete once built.
     */
    init {
        setPostData("CareReceiverId", careReceiverId.toString())
        setPostData("FileExtension", fileExtension)
        setPostData("ImageData", encodedImage)
    }

    override fun doParseXml(parser: XmlPullParser): AddFamilyCircleProfilePhotoResponse =
        object : BaseResponseParser<AddFamilyCircleProfilePhotoResponse>() {
            // Passes the name of the element the parser is on as the node to read, rather than a
            // fixed tag.
            override fun doParse(parser: XmlPullParser) =
                AddFamilyCircleProfilePhotoResponse().also { parseResponse(parser.name, it, parser) }
        }.parse(parser)

    /**
     * Names the service operation this request calls.
     */
    override fun getAction(): String = "AddFamilyCircleProfilePhoto"
}
