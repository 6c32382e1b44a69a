/*
 * Defines a request type, built on BaseTokenRequest, whose reply is typed as GetTaskListResponse;
 * TaskListClientImpl filters updates by this class's name.
 */
package com.lorvirio.alarmmobile.model.tasklist.webservice.request

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.tasklist.webservice.response.GetTaskListResponse

class GetTaskListRequest protected constructor() : BaseTokenRequest<GetTaskListResponse>(0) {
    override fun getAction(): String {
        return ""
    }
}
