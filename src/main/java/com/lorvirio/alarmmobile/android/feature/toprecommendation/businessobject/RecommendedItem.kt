package com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject

import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/*
    This class represents the Recommended Item associated to a Top Recommendation
*/
@JsonClass(generateAdapter = true)
data class RecommendedItem(

        @Json(name = "itemId")
        val itemId: Int = 0,

        @Json(name = "itemType")
        val itemType: Int = 0,


        @Json(name = "imageUrl")
        val imageUrl: String = "",

        @Json(name = "webViewId")
        val webViewId: Int = WebViewItemEnum.NOT_SET.value,


        @Json(name = "title")
        val title: String = "",


        @Json(name = "description")
        val description: String = "",

        @Json(name = "availableActions")
        val availableActions: List<RecommendedItemAction> = emptyList(),

        @Json(name = "expirationDateUtc")
        val expirationDateUtc: String = ""

)
