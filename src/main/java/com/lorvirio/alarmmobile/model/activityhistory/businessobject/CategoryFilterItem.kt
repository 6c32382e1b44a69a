/*
 * Category filter criteria read from JSON and passed between Android components as a Parcelable.
 */
package com.lorvirio.alarmmobile.model.activityhistory.businessobject

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class CategoryFilterItem(
    @Json(name = "CategoryId") val categoryId: String = "",
    @Json(name = "EventTypes") val eventTypes: List<String> = listOf(),
    @Json(name = "DeviceIds") val deviceIds: List<String> = listOf(),
    @Transient val userIds: List<String> = listOf()
) : Parcelable
