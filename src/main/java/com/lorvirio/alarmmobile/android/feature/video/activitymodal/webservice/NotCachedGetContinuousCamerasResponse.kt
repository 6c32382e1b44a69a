/*
 * Has the same JSON shape as the continuous cameras response and the same conversion to domain
 * cameras, but reports that its result must not be cached.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model.ContinuousCameraDataModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NotCachedGetContinuousCamerasResponse(

    @Json(name = "Cameras")
    override val cameraList: List<ContinuousCameraDataModel>
) : GetContinuousCamerasResponse(cameraList) {

    override fun shouldCacheResponse(): Boolean {
        return false
    }
}
