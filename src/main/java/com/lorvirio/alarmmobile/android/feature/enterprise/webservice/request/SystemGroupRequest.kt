/*
 * Base for token requests that are scoped to one system group; it passes -1 to the base request
 * and posts the group id.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

abstract class SystemGroupRequest<T : BaseMwsResponse>(systemGroupId: Int) :
    BaseTokenRequest<T>(-1) {

    init {
        // Sent as a string under the "SystemGroupId" form field, e.g. 42 becomes "42".
        setPostData("SystemGroupId", systemGroupId.toString())
    }

}
