/*
 * Moshi model for the GetStreamPreloadProperties reply. Its StreamPreloadStrategyPropertiesList
 * key maps to a non-null list of strategy items, which VideoStreamPreloadHelper iterates.
 */
package com.lorvirio.alarmmobile.android.feature.video.preloading.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.preloading.businessobject.StreamPreloadStrategyPropertiesItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetStreamPreloadPropertiesResponse(
    @Json(name = "StreamPreloadStrategyPropertiesList")
    val streamPreloadStrategyPropertiesList: List<StreamPreloadStrategyPropertiesItem>
) : BaseMwsResponse()
