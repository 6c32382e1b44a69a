/*
 * Holds the decoded AI search result. Every property has a default, so a reply missing any key
 * still builds an object; queryClass keeps the numeric value of a QueryClassEnum, NOT_SET when
 * absent.
 */
package com.lorvirio.alarmmobile.model.aisearch.webservice.response

import com.lorvirio.alarmmobile.model.aisearch.businessobject.Broadsight
import com.lorvirio.alarmmobile.model.aisearch.businessobject.QueryClassEnum
import com.lorvirio.alarmmobile.model.aisearch.businessobject.ResponseCategory
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResponse(
    val activityFilterDescription: String = "",
    val startDateUtc: String = "",
    val endDateUtc: String = "",
    val categories: List<ResponseCategory> = emptyList(),
    val broadsight: Broadsight = Broadsight(),
    val queryClass: Int = QueryClassEnum.NOT_SET.value,
    val videoQueryClass: Boolean = false,
) : BaseMicroApiResponse()
