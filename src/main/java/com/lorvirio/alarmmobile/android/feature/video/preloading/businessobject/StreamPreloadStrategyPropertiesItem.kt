package com.lorvirio.alarmmobile.android.feature.video.preloading.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * "StreamPreloadStrategyEnum": 1,
 * "StreamPreloadCameraPropertiesList": [StreamPreloadCameraPropertiesItem]
 */
@JsonClass(generateAdapter = true)
data class StreamPreloadStrategyPropertiesItem(
        @Json(name = "StreamPreloadStrategyEnum")
        val streamPreloadStrategyEnum: Int,
        @Json(name = "StreamPreloadCameraPropertiesList")
        val streamPreloadCameraPropertiesList: List<StreamPreloadCameraPropertiesItem>
)
