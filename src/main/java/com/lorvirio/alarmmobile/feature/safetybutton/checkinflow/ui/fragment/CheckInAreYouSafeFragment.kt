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
        val checkInId = arguments?.getInt(CHECK_IN_ID_KEY, -1) ?: -1
        val responseDueBy = arguments?.getString(RESPONSE_DUE_BY_KEY).orEmpty()
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { setText(R.string.safety_button_are_you_safe) })
            if (responseDueBy.isNotEmpty()) {
                val dueBy = DateFormat.getTimeInstance(DateFormat.SHORT).format(BaseDateUtils.parseGmtXmlDate(responseDueBy))
                addView(TextView(context).apply { text = getString(R.string.safety_button_are_you_safe_due_by, dueBy) })
            }
            addView(Button(context).apply {
                setText(R.string.safety_button_i_am_safe)
                setOnClickListener { startNewFragment(CheckInEnterPinFragment.newInstance(CheckInOperation.DISMISS, checkInId), true) }
            })
        }
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.safety_button_check_in

    override fun showBackArrow(): Boolean = true

    companion object {
        private const val CHECK_IN_ID_KEY = "CHECK_IN_ID"
        private const val RESPONSE_DUE_BY_KEY = "RESPONSE_DUE_BY"

        fun newInstance(ongoingCheckIn: OngoingCheckInModel) = CheckInAreYouSafeFragment().apply {
            arguments = Bundle().apply {
                putInt(CHECK_IN_ID_KEY, ongoingCheckIn.id)
                putString(RESPONSE_DUE_BY_KEY, ongoingCheckIn.responseDueBy)
            }
        }
    }
}
