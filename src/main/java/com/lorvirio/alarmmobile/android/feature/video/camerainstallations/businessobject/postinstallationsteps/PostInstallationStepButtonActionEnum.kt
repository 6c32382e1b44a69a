package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps

/**
 * What the button of a post-installation step does (ButtonAction).
 */
enum class PostInstallationStepButtonActionEnum(val value: Int) {
    NONE(0);

    companion object {
        fun fromInt(value: Int): PostInstallationStepButtonActionEnum = entries.firstOrNull { it.value == value } ?: NONE
    }
}
