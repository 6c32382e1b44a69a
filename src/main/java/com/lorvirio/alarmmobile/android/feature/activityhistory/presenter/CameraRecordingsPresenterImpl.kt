/*
 * Loads what a camera recorded from half an hour before to half an hour after an event, and hands
 * the result to the view. createClient supplies the timeline client. onStart shows the spinner,
 * then requests the window in a coroutine on presenterScope. When the request returns, it hides
 * the spinner and shows the recordings. If there is no client or no result, the view gets an empty
 * list.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryTimelineClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryTimelineClientImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.CameraRecordingsView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/**
 * What a camera recorded around an event: [WINDOW_MINUTES] before and after [eventTime].
 */
class CameraRecordingsPresenterImpl(
    application: AlarmApplication,
    private val customerId: Int,
    private val cameraId: Int,
    private val eventTime: Long,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
) : AlarmPresenterImpl<CameraRecordingsView, ActivityHistoryTimelineClient>(application, msaManager, requestProcessor),
    CameraRecordingsPresenter {

    override fun createClient(): ActivityHistoryTimelineClient =
        ActivityHistoryTimelineClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onStart() {
        super.onStart()
        // The half-width in milliseconds: 30 minutes gives 1,800,000. An event at time t therefore
        // asks for t − 1,800,000 to t + 1,800,000.
        val window = TimeUnit.MINUTES.toMillis(WINDOW_MINUTES)
        getView()?.showLoadingSpinner(true)
        presenterScope.launch {
            val recordings = getClient()?.doGetContinuousRecordingEventsRequest(customerId, cameraId, Date(eventTime - window), Date(eventTime + window))
            // getView() is read again after the request returns, so a view that is gone by then is
            // simply skipped.
            getView()?.apply {
                showLoadingSpinner(false)
                showRecordings(recordings.orEmpty())
            }
        }
    }

    companion object {
        /**
         * The minutes taken on each side of eventTime.
         */
        const val WINDOW_MINUTES = 30L
    }
}
