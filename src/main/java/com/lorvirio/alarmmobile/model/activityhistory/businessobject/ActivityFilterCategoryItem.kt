/*
 * Moshi model for an activity filter category with PascalCase JSON keys; only Name lacks a
 * default, so a missing Name fails parsing.
 */
package com.lorvirio.alarmmobile.model.activityhistory.businessobject

import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityFilterCategoryItem(
    @Json(name = "CategoryType")
    val categoryType: String = "",

    @Json(name = "Name")
    val name: String,

    @Json(name = "Subsections")
    val subsections: List<ActivityFilterSubsectionItem> = listOf(),

    @Json(name = "IconEnum")
    val iconEnum: Int = BackendImagesEnum.NOT_SET.value
)
