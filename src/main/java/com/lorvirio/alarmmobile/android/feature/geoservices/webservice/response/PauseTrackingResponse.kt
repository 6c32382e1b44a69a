package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/** The reply to pausing or resuming the phone's tracking; [paused] tells which was asked. */
class PauseTrackingResponse(val paused: Boolean) : BaseMwsResponse()
