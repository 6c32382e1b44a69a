package com.lorvirio.alarmmobile.android.view

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemContract
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.CameraRecordingsFragment
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * What an event of the activity history leads to.
 */
object HistoryItem {

    /**
     * Opens what the camera [cameraId] recorded around the event. Does nothing without a screen
     * ([context] null or not one of the app's activities).
     */
    @JvmStatic
    fun redirectToRecordingsHandler(
        eventHistoryItem: EventHistoryItemContract,
        cameraId: Int,
        context: Context?,
        activityHistoryExtraProperties: ActivityHistoryExtraProperties,
    ) {
        (context as? BaseAlarmFragmentActivity)?.attachFragment(
            CameraRecordingsFragment.newInstance(activityHistoryExtraProperties.customerId, cameraId, eventHistoryItem.eventDate.time),
            true,
            true,
        )
    }
}
