package com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/*
    This class represents the Top Recommendations card info
 */
@JsonClass(generateAdapter = true)
data class TopRecommendationCardInfo(

        @Json(name = "RecommendedItems")
        val recommendedItems: List<RecommendedItem> = emptyList()
)
