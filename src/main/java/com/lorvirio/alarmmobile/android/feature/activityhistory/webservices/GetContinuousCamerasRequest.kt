package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.GetContinuousCamerasResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/** Token request for the JSON action "GetContinuousCameras": the system's cameras that record all the time. */
internal class GetContinuousCamerasRequest(customerId: Int) : BaseTokenRequest<GetContinuousCamerasResponse>(customerId) {

    override fun getAction(): String = "GetContinuousCameras"

    override fun useJson(): Boolean = true
}
