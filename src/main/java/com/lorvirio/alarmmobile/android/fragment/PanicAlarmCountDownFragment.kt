/*
 * Shows a countdown before sending a panic request, with a cancel button. A main-thread Handler
 * posts the tick runnable once a second while the fragment is started. Each tick lowers
 * secondsLeft and either redraws the count or, at zero, queues SendPanicRequest and switches to
 * the sent message. secondsLeft and sent are kept in the saved state, so a recreated screen
 * resumes the count where it was and does not restart the countdown once the panic is sent.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.webservice.request.SendPanicRequest
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The last chance to call off a panic: counts down [COUNT_DOWN_SECONDS] seconds, then sends the
 * panic (for the partition, unless the system is a standalone panic). Cancel, or leaving the
 * screen, before the end sends nothing. The partition is named only when the system has several.
 */
class PanicAlarmCountDownFragment : AlarmFragment() {

    /**
     * Bound to the main looper, so ticks run on the UI thread and can touch the views directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var secondsLeft = COUNT_DOWN_SECONDS
    private var sent = false
    private lateinit var countDownText: TextView
    private lateinit var cancelButton: Button

    /**
     * Example: starting from 5, the ticks at one to four seconds show 4, 3, 2 and 1, and the fifth
     * tick reaches 0 and sends, five seconds after the start.
     */
    private val tick = object : Runnable {
        override fun run() {
            secondsLeft--
            if (secondsLeft > 0) {
                showSecondsLeft()
                // The runnable reschedules itself, so only one tick is pending at a time and
                // removeCallbacks(tick) stops the whole countdown.
                handler.postDelayed(this, 1000)
            } else {
                sendPanic()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Restoring before the views are built lets the first text shown match the saved state.
        if (savedInstanceState != null) {
            sent = savedInstanceState.getBoolean(STATE_SENT)
            secondsLeft = savedInstanceState.getInt(STATE_SECONDS_LEFT, COUNT_DOWN_SECONDS)
        }
        // 16 dp converted to pixels with the screen density; at density 3 that is 48 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        countDownText = TextView(requireContext()).apply {
            id = R.id.panic_count_down_text
            gravity = Gravity.CENTER
        }
        cancelButton = Button(requireContext()).apply {
            id = R.id.panic_count_down_cancel
            setText(R.string.panic_count_down_cancel)
            setOnClickListener {
                // The pending tick is removed before leaving, so no send can run between the tap
                // and the fragment stopping.
                handler.removeCallbacks(tick)
                finishFragment()
            }
        }
        if (sent) {
            showSent()
        } else {
            showSecondsLeft()
        }
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            addView(countDownText)
            addView(cancelButton)
        }
    }

    override fun onStart() {
        super.onStart()
        // Each start schedules the next tick one second out, so a screen brought back with 3
        // seconds left waits a full second before it shows 2.
        if (!sent) handler.postDelayed(tick, 1000)
    }

    override fun onStop() {
        // Stopping drops the pending tick, so the count freezes and picks up again on the next
        // start rather than running in the background.
        handler.removeCallbacks(tick)
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_SENT, sent)
        outState.putInt(STATE_SECONDS_LEFT, secondsLeft)
    }

    private val panicItem: PanicItem
        get() = requireArguments().getSerializable(ARG_PANIC_ITEM) as PanicItem

    private fun showSecondsLeft() {
        val args = requireArguments()
        countDownText.text = if (args.getBoolean(ARG_HAS_MULTIPLE_PARTITIONS)) {
            getString(R.string.panic_count_down_partition, panicItem.description, args.getString(ARG_PARTITION_DESCRIPTION), secondsLeft)
        } else {
            getString(R.string.panic_count_down, panicItem.description, secondsLeft)
        }
    }

    private fun sendPanic() {
        // Set before the request is queued, so any saved state taken afterwards records the send.
        sent = true
        val args = requireArguments()
        // A standalone panic is sent with partition -1 instead of the stored partition id.
        val partitionId = if (args.getBoolean(ARG_IS_STANDALONE_PANIC)) -1 else args.getInt(ARG_PARTITION_ID)
        RequestProcessor().queueRequest(SendPanicRequest(selectedCustomerId, panicItem.panicType, partitionId))
        showSent()
    }

    private fun showSent() {
        countDownText.text = getString(R.string.panic_count_down_sent, panicItem.description)
        cancelButton.visibility = View.GONE
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.panic_tab_title

    override fun showBackArrow(): Boolean = true

    companion object {
        const val COUNT_DOWN_SECONDS = 5
        private const val ARG_PANIC_ITEM = "PANIC_ITEM"
        private const val ARG_PARTITION_ID = "PARTITION_ID"
        private const val ARG_PARTITION_DESCRIPTION = "PARTITION_DESCRIPTION"
        private const val ARG_HAS_MULTIPLE_PARTITIONS = "HAS_MULTIPLE_PARTITIONS"
        private const val ARG_IS_STANDALONE_PANIC = "IS_STANDALONE_PANIC"
        private const val STATE_SENT = "SENT"
        private const val STATE_SECONDS_LEFT = "SECONDS_LEFT"

        @JvmStatic
        fun newInstance(
            panicItem: PanicItem,
            partitionId: Int,
            partitionDescription: CharSequence,
            hasMultiplePartitions: Boolean,
            isStandalonePanic: Boolean,
        ) = PanicAlarmCountDownFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_PANIC_ITEM, panicItem)
                putInt(ARG_PARTITION_ID, partitionId)
                putString(ARG_PARTITION_DESCRIPTION, partitionDescription.toString())
                putBoolean(ARG_HAS_MULTIPLE_PARTITIONS, hasMultiplePartitions)
                putBoolean(ARG_IS_STANDALONE_PANIC, isStandalonePanic)
            }
        }
    }
}
