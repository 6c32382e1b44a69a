/*
 * Holds two values: whether another device may be installed, and the installing devices keyed by a
 * string id. Equality, hashing and text form are written by hand over just those two properties.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.InstallingDevice
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

class GetCameraInstallationProgressResponse(
    var canInstallAnotherDevice: Boolean = true,
    var installingCameras: Map<String, InstallingDevice> = emptyMap()
) : BaseMwsResponse() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetCameraInstallationProgressResponse) return false

        // Only these two properties are compared; nothing inherited from BaseMwsResponse takes
        // part.
        if (canInstallAnotherDevice != other.canInstallAnotherDevice) return false
        if (installingCameras != other.installingCameras) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the same two properties as equals, so equal responses hash alike; the result is 31
        // * hash(flag) + hash(map).
        var result = canInstallAnotherDevice.hashCode()
        result = 31 * result + installingCameras.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetCameraInstallationProgressResponse(" +
                "canInstallAnotherDevice=$canInstallAnotherDevice, " +
                "installingCameras=$installingCameras)"
    }
}
