package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.webservice.parser.GetDashboardResponseParser
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Asks for everything the dashboard shows. [forceRefresh] asks the server for fresh device states
 * rather than what it last stored.
 */
class DashboardRequest(customerId: Int, forceRefresh: Boolean) : BaseTokenRequest<GetDashboardResponse>(customerId) {

    init {
        setPostData("ForceRefresh", forceRefresh.toString())
    }

    override fun getAction(): String = "GetDashboard"

    override fun doParseXml(parser: XmlPullParser): GetDashboardResponse = GetDashboardResponseParser().parse(parser)
}
