package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.feature.safetybutton.R
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.OngoingCheckInModel
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import java.text.DateFormat

/**
 * Asks, in its plainest form, whether the user is safe during a check-in; the answer is confirmed
 * with the PIN, which dismisses the check-in.
 */
class CheckInAreYouSafeFragment : AlarmFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // -1 stands for no id, both when there are no arguments and when the key is absent.
        val checkInId = arguments?.getInt(CHECK_IN_ID_KEY, -1) ?: -1
        // A missing due-by text becomes empty, which leaves out the due-by line below.
        val responseDueBy = arguments?.getString(RESPONSE_DUE_BY_KEY).orEmpty()
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { setText(R.string.safety_button_are_you_safe) })
            if (responseDueBy.isNotEmpty()) {
                // The server's GMT date text is parsed, then formatted as a short time of day in
                // the device's locale and zone for the due-by string.
                val dueBy = DateFormat.getTimeInstance(DateFormat.SHORT).format(BaseDateUtils.parseGmtXmlDate(responseDueBy))
                addView(TextView(context).apply { text = getString(R.string.safety_button_are_you_safe_due_by, dueBy) })
            }
            addView(Button(context).apply {
                setText(R.string.safety_button_i_am_safe)
                // DISMISS tells the PIN screen which operation the PIN confirms; the id is passed
                // along even when it is -1.
                setOnClickListener { startNewFragment(CheckInEnterPinFragment.newInstance(CheckInOperation.DISMISS, checkInId), true) }
            })
            // The check-in notification tells how long a snooze lasts; only then can the check-in be snoozed.
            activity?.intent?.getIntExtra(SNOOZE_DURATION_KEY, 0)?.takeIf { it > 0 }?.let { minutes ->
                addView(Button(context).apply {
                    // minutes is the intent extra, already checked to be above 0, filled into the
                    // snooze text.
                    text = getString(R.string.safety_button_snooze_check_in, minutes)
                    setOnClickListener { startNewFragment(CheckInEnterPinFragment.newInstance(CheckInOperation.SNOOZE, checkInId), true) }
                })
            }
        }
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.safety_button_check_in

    override fun showBackArrow(): Boolean = true

    companion object {
        private const val CHECK_IN_ID_KEY = "CHECK_IN_ID"
        private const val RESPONSE_DUE_BY_KEY = "RESPONSE_DUE_BY"
        /**
         * Public because this key is read from the hosting activity's intent, not from the
         * arguments that newInstance fills.
         */
        const val SNOOZE_DURATION_KEY = "CHECK_IN_SNOOZE_DURATION"

        /**
         * Only the id and responseDueBy are copied; a null responseDueBy is stored as null and
         * read back as empty.
         */
        fun newInstance(ongoingCheckIn: OngoingCheckInModel) = CheckInAreYouSafeFragment().apply {
            arguments = Bundle().apply {
                putInt(CHECK_IN_ID_KEY, ongoingCheckIn.id)
                putString(RESPONSE_DUE_BY_KEY, ongoingCheckIn.responseDueBy)
            }
        }
    }
}
