package com.lorvirio.alarmmobile.android.feature.history

import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClassificationCategoryTypeEnum
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum

/** What [getEventGlyph] reads of an event. */
data class HistoryHelperParams(
    val eventSource: String?,
    val classificationCategoryTypeEnum: ClassificationCategoryTypeEnum,
    val eventTypeId: Int,
    val backendImagesEnum: BackendImagesEnum,
    val eventSubType: Int,
    val deviceType: Int,
    val deviceRoles: List<DeviceRoleEnum>,
)
