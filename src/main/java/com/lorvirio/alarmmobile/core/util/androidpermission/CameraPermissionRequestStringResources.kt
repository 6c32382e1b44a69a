package com.lorvirio.alarmmobile.core.util.androidpermission

import androidx.annotation.StringRes

/**
 * The texts of the camera permission rationale dialog.
 */
data class CameraPermissionRequestStringResources(
    @StringRes val androidPermissionRationaleMessage: Int,
    @StringRes val okayButtonText: Int
)
