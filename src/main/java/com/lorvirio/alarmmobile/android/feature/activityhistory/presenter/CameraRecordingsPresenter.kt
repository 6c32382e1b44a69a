/*
 * Binds the camera recordings screen's presenter to its view and to the activity history timeline
 * client that fetches the recordings.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryTimelineClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.CameraRecordingsView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CameraRecordingsPresenter : AlarmPresenter<CameraRecordingsView, ActivityHistoryTimelineClient>
