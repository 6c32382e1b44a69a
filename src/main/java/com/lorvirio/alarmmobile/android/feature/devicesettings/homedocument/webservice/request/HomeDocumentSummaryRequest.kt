/*
 * Sends a plain GET, with no parameters or body, to the document storage micro API. The reply is
 * parsed as HomeDocumentListResponse, which can be turned into a settings list.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentListResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

/**
 * Asks for the summary of the customer's home documents.
 */
class HomeDocumentSummaryRequest : MicroApiRequest<HomeDocumentListResponse>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.DocumentStorage

    override val requestPath: String = "api/v1/Documents/Summary"

    override val requestMethod: RequestMethodEnum = RequestMethodEnum.GET
}
