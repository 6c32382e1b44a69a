/*
 * Maps three JSON booleans onto the presentable contract; each defaults to false when its field is
 * absent, and all stay mutable after parsing, as the contract requires var properties.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.AssociateDeviceEventInfoContract
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssociateDeviceEventInfo(
    @Json(name = "IsEligibleToBeLinked") override var isEligibleToBeLinked: Boolean = false,
    @Json(name = "CanBeInformedByVideo") override var canBeInformedByVideo: Boolean = false,
    @Json(name = "IsGeneratedByVideoDevice") override var isGeneratedByVideoDevice: Boolean = false
) : AssociateDeviceEventInfoContract
