/*
 * Moshi model for one filter option, read from Id, Description and Icon; every property has a
 * default, so any key may be missing.
 */
package com.lorvirio.alarmmobile.model.activityhistory.businessobject

import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityFilterOptionItem(
    @Json(name = "Id")
    val id: String = "",

    @Json(name = "Description")
    val description: String = "",

    @Json(name = "Icon")
    val icon: Int = BackendImagesEnum.NOT_SET.value
)
