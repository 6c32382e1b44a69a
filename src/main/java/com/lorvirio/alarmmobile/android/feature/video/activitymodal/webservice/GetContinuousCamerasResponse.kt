/*
 * Wraps the camera list read from the "Cameras" key and converts it to ContinuousCamera objects.
 * It is open so that a subclass can override the list and the caching flag.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousCamera
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model.ContinuousCameraDataModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal open class GetContinuousCamerasResponse(

    @Json(name = "Cameras")
    open val cameraList: List<ContinuousCameraDataModel>
) : BaseMwsResponse() {

    /**
     * Keeps the list order and gives one result per entry, so an empty list gives an empty list.
     */
    fun toContinuousCamerasList(): List<ContinuousCamera> = cameraList.map { it.toContinuousCamera() }

    /**
     * Equality uses only the list, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetContinuousCamerasResponse) return false
        return cameraList == other.cameraList
    }

    override fun hashCode() = cameraList.hashCode()
}
