package com.lorvirio.alarmmobile.model.tasklist.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.tasklist.businessobject.TaskItem
import com.squareup.moshi.JsonClass

/**
 * The customer's task list.
 */
@JsonClass(generateAdapter = true)
class GetTaskListResponse(val tasks: List<TaskItem>) : BaseMwsResponse()
