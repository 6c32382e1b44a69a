/*
 * Holds the server's list of devices currently being installed, read by Moshi from the
 * InstallingDevices key alongside the shared BaseMwsResponse fields.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDeviceInstallationProgressResponse(

        @Json(name = "InstallingDevices")
        val devices: List<InstallingDevice>) : BaseMwsResponse()
