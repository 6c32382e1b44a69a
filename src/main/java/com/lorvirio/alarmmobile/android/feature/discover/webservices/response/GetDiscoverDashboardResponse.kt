/*
 * Holds the discover dashboard reply as a list of article groups, which stays an empty list when
 * the JSON has no such field.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.response

import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleGroupItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDiscoverDashboardResponse(
    val articleGroupList: List<DiscoverArticleGroupItem> = ArrayList()
) : BaseMicroApiResponse()
