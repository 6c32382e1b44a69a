/*
 * Builds a GetCameraList call that posts no fields of its own and hands the reply to
 * GetCameraListResponseParser. Because of @JvmOverloads, Java callers may leave out
 * useSecureConnection, which is then false and is passed on to BaseTokenRequest.
 */
package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.webservice.parser.GetCameraListResponseParser
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Asks for the system's cameras.
 */
class GetCameraListRequest @JvmOverloads constructor(customerId: Int, useSecureConnection: Boolean = false) :
    BaseTokenRequest<GetCameraListResponse>(customerId, useSecureConnection) {

    override fun getAction(): String = "GetCameraList"

    override fun doParseXml(parser: XmlPullParser): GetCameraListResponse = GetCameraListResponseParser().parse(parser)
}
