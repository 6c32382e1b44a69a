/*
 * Turns a NoteModel into a POST: the alarm id goes into the path and only the message goes into
 * the body. Example: NoteModel(42, "On my way") posts {"message":"On my way"} to
 * api/v1/Alarms/42/Notes.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.NoteModel
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response.CreateNoonlightNoteResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonMicroApiRequest
import org.json.JSONObject

/**
 * Adds a note for the responders to the alarm's timeline.
 */
class CreateNoonlightNoteRequest(model: NoteModel) : SafetyButtonMicroApiRequest<CreateNoonlightNoteResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST
    override val requestPath: String = "api/v1/Alarms/${model.noonlightAlarmId}/Notes"
    override val requestBody: JSONObject = JSONObject().put("message", model.message)
}
