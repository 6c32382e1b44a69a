/*
 * A GET for one page of notes: the path names no alarm, and paging goes in requestParams as
 * strings. Example: page 2 of size 20 gives page=2 and pageSize=20. Nothing here checks the range
 * of either value.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response.GetNoonlightNotesResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonMicroApiRequest

/**
 * Asks for one page of the timeline's notes.
 */
class GetNoonlightNotesRequest(pageNumber: Int, pageSize: Int) : SafetyButtonMicroApiRequest<GetNoonlightNotesResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.GET
    override val requestPath: String = "api/v1/Notes"
    override val requestParams: HashMap<String, String> =
        hashMapOf("page" to pageNumber.toString(), "pageSize" to pageSize.toString())
}
