package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

/**
 * The camera type the server gives a model (CameraType).
 */
enum class VideoDeviceManufacturerEnum(val typeId: Int) {
    UNKNOWN(-1);

    companion object {
        @JvmStatic
        fun fromTypeId(typeId: Int): VideoDeviceManufacturerEnum = entries.firstOrNull { it.typeId == typeId } ?: UNKNOWN
    }
}
