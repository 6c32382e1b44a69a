package com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/*
    This class represents the Recommended Item Action.
 */
@JsonClass(generateAdapter = true)
data class RecommendedItemAction(

        @Json(name = "actionType")
        val actionType: Int = RecommendedActionTypeEnum.NOT_SET.value,

        @Json(name = "buttonText")
        val buttonText: String = ""
)
