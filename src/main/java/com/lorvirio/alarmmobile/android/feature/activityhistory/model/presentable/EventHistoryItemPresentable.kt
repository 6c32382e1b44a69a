package com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable

import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum
import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClassificationCategoryTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import java.util.Date

/**
 * One event of the activity timeline, with the values its comment carries read out.
 */
data class EventHistoryItemPresentable(
    override val eventDate: Date,
    val eventId: Long,
    val eventDateString: String,
    val commandStatus: CancelableCommandStatusEnum,
    override val eventSource: String?,
    override val eventTypeId: Int,
    override val eventSubtype: Int,
    override val deviceType: Int,
    override val deviceDescription: String,
    val eventDescription: String,
    val supportsAlarmRecap: Boolean,
    val isDeleted: Boolean,
    override val correlatedId: Long,
    val thumbnailUrl: String?,
    val uploadedFrames: IntArray,
    override val deviceId: Int,
    override val deviceRoles: ArrayList<DeviceRoleEnum>,
    override val classificationType: ClassificationCategoryTypeEnum,
    override val customIcon: BackendImagesEnum,
    val isSavedClip: Boolean,
    val hasLinkedVideo: Boolean,
    val videoStreamType: ContinuousVideoDeviceEnum,
    val hasSVR: Boolean,
    val svrEventId: Int,
    val eventCameraId: Int,
    val videoStreamLink: String?,
    override val associateDeviceEventInfo: AssociateDeviceEventInfoPresentable,
    val thumbnailTimestamp: Date?,
) : EventHistoryItemContract
