package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.Snapshot

/**
 * The screen a video push notification opens: it goes on to the clip, snapshot or live view the
 * notification leads to, or leaves.
 */
interface DynamicVideoNotificationView {
    fun exitWithErrorMessage(@StringRes resourceId: Int)

    fun exit()

    fun launchSavedClip(eventId: String)

    fun launchSnapshot(snapshot: Snapshot)

    fun launchLiveNonDoorbellVideo(deviceId: Int)

    fun launchLiveDoorbellVideo(deviceId: Int)
}
