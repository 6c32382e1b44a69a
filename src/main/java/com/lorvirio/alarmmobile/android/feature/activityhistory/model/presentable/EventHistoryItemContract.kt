package com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable

import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClassificationCategoryTypeEnum
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import java.util.Date

/**
 * An event of the activity history as the screens and sheets that show or act on it read it.
 */
interface EventHistoryItemContract {
    val eventDate: Date
    val eventSource: String?
    val eventTypeId: Int
    val eventSubtype: Int
    val deviceType: Int
    val deviceId: Int
    val deviceDescription: String
    val correlatedId: Long
    val associateDeviceEventInfo: AssociateDeviceEventInfoContract
    val classificationType: ClassificationCategoryTypeEnum
    val customIcon: BackendImagesEnum
    val deviceRoles: List<DeviceRoleEnum>
}
