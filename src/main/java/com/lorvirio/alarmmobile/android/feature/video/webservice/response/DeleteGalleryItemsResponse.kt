package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.JsonClass

/**
 * DeleteGalleryItems response
 */
@JsonClass(generateAdapter = true)
class DeleteGalleryItemsResponse: BaseMwsResponse()
