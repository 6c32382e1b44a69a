package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/** The reply to DeleteFence: only the common success and error message. */
class DeleteFenceResponse : BaseMwsResponse()
