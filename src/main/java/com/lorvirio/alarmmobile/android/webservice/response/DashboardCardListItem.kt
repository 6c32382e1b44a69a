package com.lorvirio.alarmmobile.android.webservice.response

import com.squareup.moshi.Json

/**
 * One card in the user's dashboard settings: which card (by card type), whether the user may move
 * or hide it, and whether it is shown.
 */
data class DashboardCardListItem(
    @Json(name = "CardType") var cardType: Int = 0,
    @Json(name = "IsUserEditable") var isUserEditable: Boolean = false,
    @Json(name = "IsSelected") var isSelected: Boolean = false
)
