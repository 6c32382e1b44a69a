package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response model for GetAuthorizedDeviceModels MWS endpoint.
 * Contains the list of authorized device models.
 */
@JsonClass(generateAdapter = true)
data class GetAuthorizedDeviceModelsResponse(
    @Json(name = "Models") val deviceModelList: List<DeviceModel>
) : BaseMwsResponse()
