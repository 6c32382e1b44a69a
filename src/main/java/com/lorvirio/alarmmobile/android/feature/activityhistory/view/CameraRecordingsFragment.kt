/*
 * Shows the recordings a camera made around one event as a list, with a spinner and an empty
 * notice. newInstance stores the customer, camera and event time in the arguments, and
 * createPresenter reads them back to build the presenter. The presenter loads the recordings and
 * calls showRecordings. The adapter reads the recordings field, so showRecordings swaps that field
 * and then redraws the list.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryTimelineClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.CameraRecordingsPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.CameraRecordingsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import java.text.DateFormat

/**
 * A camera's recordings around an event: each recorded stretch with its start time, what set it
 * off and its length.
 */
class CameraRecordingsFragment :
    AlarmMvpFragment<ActivityHistoryTimelineClient, CameraRecordingsView, CameraRecordingsPresenter>(R.layout.activity_history_timeline_fragment),
    CameraRecordingsView {

    /**
     * Starts empty, so the list has no rows until the presenter's result arrives.
     */
    private var recordings: List<ContinuousRecordingEvent> = emptyList()

    /**
     * requireArguments throws if the fragment was given no arguments. A key that is missing from
     * them reads as 0.
     */
    override fun createPresenter(): CameraRecordingsPresenter = requireArguments().let {
        CameraRecordingsPresenterImpl(alarmApplication, it.getInt(KEY_CUSTOMER_ID), it.getInt(KEY_CAMERA_ID), it.getLong(KEY_EVENT_TIME))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The timeline layout's list, spinner and empty text are reused for the recordings.
        view.findViewById<RecyclerView>(R.id.activity_history_timeline_recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.activity_history_timeline_item, parent, false)
                ) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val recording = recordings[position]
                    // The start comes as a GMT XML date string. It is parsed and shown as a time
                    // only, in the device's short style and default zone.
                    holder.itemView.findViewById<TextView>(R.id.activity_history_timeline_item_title).text =
                        DateFormat.getTimeInstance(DateFormat.SHORT).format(BaseDateUtils.parseGmtXmlDate(recording.startTimeUtc))
                    // An event type constant FOO with eventInSeconds 12 reads "foo, 12 s".
                    holder.itemView.findViewById<TextView>(R.id.activity_history_timeline_item_subtitle).text =
                        "${recording.eventType.name.lowercase()}, ${recording.eventInSeconds} s"
                }

                override fun getItemCount() = recordings.size
            }
        }
    }

    override fun showLoadingSpinner(shouldShow: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.activity_history_timeline_spinner).isVisible = shouldShow
    }

    override fun showRecordings(recordings: List<ContinuousRecordingEvent>) {
        this.recordings = recordings
        // The empty notice shows whenever the list is empty, including when the presenter passed
        // an empty list for a missing result.
        requireView().findViewById<TextView>(R.id.activity_history_timeline_empty).isVisible = recordings.isEmpty()
        // Every row is redrawn, since the new list is not compared with the old one.
        requireView().findViewById<RecyclerView>(R.id.activity_history_timeline_recycler_view).adapter?.notifyDataSetChanged()
    }

    override fun getTitleResource(): Int = R.string.activity_history_recordings

    override fun hasTitle(): Boolean = true

    override fun showBackArrow(): Boolean = true

    companion object {
        /**
         * Argument keys shared by newInstance and createPresenter; the two must use the same keys.
         */
        private const val KEY_CUSTOMER_ID = "CUSTOMER_ID"
        private const val KEY_CAMERA_ID = "CAMERA_ID"
        private const val KEY_EVENT_TIME = "EVENT_TIME"

        fun newInstance(customerId: Int, cameraId: Int, eventTime: Long) = CameraRecordingsFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_CUSTOMER_ID, customerId)
                putInt(KEY_CAMERA_ID, cameraId)
                putLong(KEY_EVENT_TIME, eventTime)
            }
        }
    }
}
