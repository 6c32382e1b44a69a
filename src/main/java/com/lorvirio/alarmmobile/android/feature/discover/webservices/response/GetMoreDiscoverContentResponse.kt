/*
 * Holds a reply carrying one article group, which falls back to a DiscoverArticleGroupItem built
 * with no arguments when the field is missing.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.response

import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleGroupItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class GetMoreDiscoverContentResponse(val articleGroupItem: DiscoverArticleGroupItem = DiscoverArticleGroupItem()) : BaseMicroApiResponse()
