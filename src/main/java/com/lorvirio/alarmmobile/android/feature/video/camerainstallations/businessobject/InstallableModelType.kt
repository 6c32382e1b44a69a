/*
 * Tells whether an installable model is a camera or a chime.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

enum class InstallableModelType {
    CAMERA,
    CHIME
}
