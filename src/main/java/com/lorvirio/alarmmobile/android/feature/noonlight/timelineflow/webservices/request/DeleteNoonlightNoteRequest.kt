/*
 * A DELETE for one note, addressed only by the id in the path; it sets no body. Example: noteId 17
 * gives api/v1/Notes/17.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response.DeleteNoonlightNoteResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonMicroApiRequest

/**
 * Removes a note from the timeline.
 */
class DeleteNoonlightNoteRequest(noteId: Int) : SafetyButtonMicroApiRequest<DeleteNoonlightNoteResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.DELETE
    override val requestPath: String = "api/v1/Notes/$noteId"
}
