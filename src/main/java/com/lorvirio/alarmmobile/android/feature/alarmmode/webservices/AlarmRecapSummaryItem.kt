/*
 * Moshi-mapped recap entry whose PascalCase JSON keys fill mutable camelCase properties. Every
 * property has a default, so a missing key leaves itemType at the ACTION value, eventTypeId at -1
 * and the strings empty.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.android.businessobject.AlarmRecapSummaryItemTypeEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlarmRecapSummaryItem(
    @Json(name = "ItemType") var itemType: Int = AlarmRecapSummaryItemTypeEnum.ACTION.value,
    @Json(name = "EventTypeId") var eventTypeId: Int = -1,
    @Json(name = "Timestamp") var timestamp: String = "",
    @Json(name = "AuthorName") var authorName: String = "",
    @Json(name = "AuthorInitials") var authorInitials: String = "",
    @Json(name = "Description") var description: String = "",
)
