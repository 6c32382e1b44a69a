package com.lorvirio.alarmmobile.android.feature.cars.webservice.request

import com.lorvirio.alarmmobile.android.feature.cars.webservice.parser.CarItemListParser
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.feature.cars.webservice.parser.ListResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Token request for the "GetCarsList" action: the cars of [customerId] ("IsActive": only the
 * active ones; "IsRefresh": the backend asks the cars for fresh data). The XML reply "gclr" holds
 * the cars in "cl" (see CarItemListParser).
 */
class GetCarsListRequest(
    customerId: Int,
    isActive: Boolean,
    isRefresh: Boolean,
) : BaseTokenRequest<GetCarsListResponse>(customerId) {

    init {
        setPostData("IsActive", isActive.toString())
        setPostData("IsRefresh", isRefresh.toString())
    }

    override fun getAction(): String = "GetCarsList"

    override fun doParseXml(parser: XmlPullParser): GetCarsListResponse =
        ListResponseParser("gclr", "cl", GetCarsListResponse(), ::CarItemListParser, GetCarsListResponse::setCarsList).parse(parser)
}
