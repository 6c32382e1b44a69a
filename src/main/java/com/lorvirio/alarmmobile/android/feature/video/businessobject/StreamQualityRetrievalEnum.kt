package com.lorvirio.alarmmobile.android.feature.video.businessobject

/**
 * Whether the server could pick a stream quality for the device ("StreamQualityRetrievalResult").
 */
enum class StreamQualityRetrievalEnum {
    SUCCESS,
    ERROR_INCOMPATIBLE_DEVICE_RESOLUTION
}
