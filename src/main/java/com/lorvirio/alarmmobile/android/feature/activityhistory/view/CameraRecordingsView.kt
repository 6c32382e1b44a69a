/*
 * What the recordings presenter drives on its screen: the loading spinner and the list of
 * recordings.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent

interface CameraRecordingsView {
    fun showLoadingSpinner(shouldShow: Boolean)
    fun showRecordings(recordings: List<ContinuousRecordingEvent>)
}
