/*
 * Open response type for system-group calls that adds nothing to the base response.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

open class SystemGroupResponse : BaseMwsResponse()
