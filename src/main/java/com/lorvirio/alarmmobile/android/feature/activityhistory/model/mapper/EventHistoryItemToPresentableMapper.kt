/*
 * Builds the presentable form of one event history entry, reading most extra values from the
 * parsed comment map and falling back to zero, false or empty when a key is missing or not
 * numeric. The companion helpers hold the rules for correlated ids, uploaded frames, linked video
 * and saved clips. Invoke computes the correlated id, stream type and SVR values first because
 * several constructor arguments depend on them.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.model.mapper

import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.AssociateDeviceEventInfoPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum
import com.lorvirio.alarmmobile.android.feature.imagesensor.util.ImageSensorUtils
import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClassificationCategoryTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum
import com.lorvirio.alarmmobile.android.util.DateHelper
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import com.lorvirio.alarmmobile.util.ModelMapper

class EventHistoryItemToPresentableMapper : ModelMapper<EventHistoryItem, EventHistoryItemPresentable> {

    override fun invoke(inputModel: EventHistoryItem): EventHistoryItemPresentable {
        val correlatedId = getCorrelatedId(
            inputModel.eventTypeId,
            inputModel.parsedComment,
            inputModel.eventSource
        )
        val videoStreamType = ContinuousVideoDeviceEnum.fromInt(inputModel.videoStreamTypeValue)
        // Only the exact string "1" counts as true; a missing comment or any other value gives
        // false, the same convention used for the deleted flag below.
        val hasSVR = inputModel.parsedComment?.get("has_svr") == "1"
        // This SVR id is separate from inputModel.eventId, which is passed on its own; a missing
        // or non-numeric value becomes 0.
        val eventId = inputModel.parsedComment?.get("svr_id")?.toIntOrNull() ?: 0
        val eventCameraId = inputModel.parsedComment?.get("camera_id")?.toIntOrNull() ?: 0

        // A null deviceRoleValues list becomes an empty ArrayList rather than null.
        return EventHistoryItemPresentable(
            BaseDateUtils.parseGmtXmlDate(inputModel.eventDate),
            inputModel.eventId,
            inputModel.eventDate,
            CancelableCommandStatusEnum.fromInt(inputModel.commandStatusValue),
            inputModel.eventSource,
            inputModel.eventTypeId,
            inputModel.parsedComment?.get("es")?.toIntOrNull() ?: 0,
            inputModel.deviceType,
            inputModel.deviceDescription,
            inputModel.eventDescription,
            inputModel.supportsAlarmRecap,
            inputModel.parsedComment?.get("deleted") == "1",
            correlatedId,
            inputModel.thumbnailUrl,
            getUploadedFrames(inputModel.parsedComment, inputModel.frameCount),
            inputModel.deviceId,
            inputModel.deviceRoleValues?.mapTo(ArrayList()) {
                DeviceRoleEnum.fromInt(it)
            } ?: arrayListOf(),
            ClassificationCategoryTypeEnum.fromInt(inputModel.classificationTypeValue),
            BackendImagesEnum.fromInt(inputModel.customIconValue),
            getIsSavedClip(inputModel.eventTypeId),
            getHasLinkedVideo(
                videoStreamType,
                inputModel.videoStreamLink,
                hasSVR
            ),
            videoStreamType,
            hasSVR,
            eventId,
            eventCameraId,
            inputModel.videoStreamLink,
            AssociateDeviceEventInfoPresentable(
                inputModel.associateDeviceEventInfo.isEligibleToBeLinked,
                inputModel.associateDeviceEventInfo.canBeInformedByVideo,
                inputModel.associateDeviceEventInfo.isGeneratedByVideoDevice
            ),
            DateHelper().getDateFromStringOrNull(inputModel.thumbnailTimestamp)
        )
    }

    companion object {
        /**
         * Chooses the comment key by event type: 99, 71, 76 and 580 read correlated_id, 574 reads
         * veid, and any other type reads event_id only when the source is "I". For example, type
         * 574 with veid "123" gives 123, while type 10 from source "X" gives 0; a missing or
         * non-numeric value also gives 0.
         */
        fun getCorrelatedId(
            eventTypeSource: Int, parsedComment: Map<String, String>?, eventHistorySource: String?
        ): Long {
            return when (eventTypeSource) {
                99,
                71,
                76,
                580
                -> parsedComment?.get("correlated_id")?.toLongOrNull() ?: 0

                574 -> parsedComment?.get("veid")?.toLongOrNull() ?: 0

                else -> {
                    if (eventHistorySource == "I") {
                        parsedComment?.get("event_id")?.toLongOrNull() ?: 0
                    } else {
                        0L
                    }
                }
            }
        }

        /**
         * Without a frame_numbers entry the result is an empty array; otherwise the string and the
         * frame count are handed to ImageSensorUtils.
         */
        fun getUploadedFrames(
            parsedComment: Map<String, String>?, frameCount: Int
        ): IntArray {
            return parsedComment?.get("frame_numbers")
                ?.let { ImageSensorUtils.getUploadedFrame(it, frameCount) } ?: intArrayOf()
        }

        /**
         * NONE never has linked video, OPEN_EYE needs a non-empty stream link, and every other
         * stream type relies on the has_svr flag alone.
         */
        fun getHasLinkedVideo(
            videoStreamType: ContinuousVideoDeviceEnum, videoStreamLink: String?, hasSVR: Boolean
        ): Boolean {
            return when (videoStreamType) {
                ContinuousVideoDeviceEnum.NONE -> false
                ContinuousVideoDeviceEnum.OPEN_EYE -> !videoStreamLink.isNullOrEmpty()
                else -> hasSVR
            }
        }

        /**
         * Types 76 and 71 are also in the correlated_id group of getCorrelatedId, so saved clips
         * read their correlated id from that key.
         */
        fun getIsSavedClip(eventTypeId: Int): Boolean {
            return eventTypeId == 76 || eventTypeId == 71
        }
    }
}
