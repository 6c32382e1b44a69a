package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What an installation flow hands back to the screen that started it: each camera it dealt with
 * and whether it was installed.
 */
@Parcelize
data class CameraInstallationsResult(val cameras: List<Camera>) : Parcelable {

    @Parcelize
    data class Camera(val identifier: String, val isInstalled: Boolean) : Parcelable
}
