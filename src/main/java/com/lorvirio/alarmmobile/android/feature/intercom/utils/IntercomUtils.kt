/*
 * Holds intercom helpers: one picks out the readers tied to a given camera, and the other builds
 * the incoming-call action sheet initializer from a push notification's content.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.utils

import com.lorvirio.alarmmobile.android.PushIntent
import com.lorvirio.alarmmobile.android.feature.accesscontrol.IntercomReaderItem
import com.lorvirio.alarmmobile.android.feature.intercom.actionsheet.VimdIntercomIncomingCallActionSheetLazyDialogInitializer
import com.lorvirio.alarmmobile.util.executable.LazyDialogInitializer

/**
 * Returns, in list order, the item ids of readers that have at least one associated camera whose
 * id equals buzzCameraId. An empty list, or a list with no match, gives an empty list.
 */
fun List<IntercomReaderItem>.getReadersToBuzzForCamera(buzzCameraId: Int): List<Int> {
    val readerIds: ArrayList<Int> = arrayListOf()
    for (reader in this) {
        if (reader.associatedCameraItems.any { it.cameraId == buzzCameraId }) {
            readerIds.add(reader.itemId)
        }
    }
    return readerIds
}

fun getVimdIntercomIncomingCallLazyDialogInitializer(pushIntent: PushIntent): LazyDialogInitializer {
    pushIntent.notificationContent.apply {
        val imageInfo = downloadImageFromUrlInfo
        // When the notification has no download image info, the URL falls back to an empty string.
        val cameraImageUrl = if (imageInfo != null) imageInfo.imageUrl else ""
        return VimdIntercomIncomingCallActionSheetLazyDialogInitializer(
            intercomName = body,
            customerId,
            intercomDeviceId = deviceId,
            callId = correlatedId,
            pushNotificationId = associatedId,
            cameraImageUrl = cameraImageUrl!!)
    }
}
