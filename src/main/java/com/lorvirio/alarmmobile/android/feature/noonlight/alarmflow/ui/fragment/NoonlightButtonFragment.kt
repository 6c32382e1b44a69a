/*
 * Lets the user raise a safety button alarm by long-pressing the button, and shows the help screen
 * once the server confirms it. The client exists only from onStart to onStop: it is built there,
 * registered as a delegate, and its listener replaces this fragment when a
 * CreateSafetyButtonAlarmResponse arrives. The inline alert comes from the check-in operation that
 * newInstance stores as an enum ordinal. Acknowledging the alert resets the Compose state, which
 * hides it.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.fragment

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightButtonFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmClientEmptyListener
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.compose.SBOpInlineAlert
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment.CheckInAreYouSafeFragment
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInInlineAlertModel
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonCreateAlarmModel
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.CreateSafetyButtonAlarmResponse
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The safety button screen, in its plainest form: holding the button sends a safety button alarm
 * from where the phone last was, and the screen then tells that help is on the way. A check-in
 * operation that led here is told in the inline alert.
 */
class NoonlightButtonFragment : AlarmFragment(R.layout.noonlight_button_fragment) {

    /**
     * Null outside onStart to onStop, so a long press at those times sends nothing through the
     * safe call in sendAlarm.
     */
    private var client: NoonlightClient? = null

    /**
     * Compose state: every write recomposes the alert view, including the reset from the
     * acknowledge callback.
     */
    private var inlineAlert by mutableStateOf<CheckInInlineAlertModel>(CheckInInlineAlertModel.NoInlineAlert)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = NoonlightButtonFragmentBinding.bind(view)
        // The PIN prompt and field stay hidden; this alarm is created from the location alone.
        binding.enterPinTextView.visibility = View.GONE
        binding.enterPinEditText.visibility = View.GONE
        // Returning true consumes the long press, so no ordinary click follows it.
        binding.noonlightPanicButton.setOnLongClickListener {
            sendAlarm()
            true
        }
        // Reads back the ordinal that newInstance stored. With no arguments or no key, the -1
        // default makes getOrNull return null, and so does any out-of-range ordinal; either way
        // the else branch shows no alert.
        inlineAlert = when (arguments?.getInt(OPERATION_KEY, -1)?.let { CheckInOperation.entries.getOrNull(it) }) {
            CheckInOperation.DISMISS -> CheckInInlineAlertModel.CheckInDismissedInlineAlert
            CheckInOperation.DELETE -> CheckInInlineAlertModel.CheckInDeletedInlineAlert
            // The snooze length comes from the activity's intent, not the arguments, and is 0 when
            // the extra is missing.
            CheckInOperation.SNOOZE -> CheckInInlineAlertModel.CheckInSnoozedInlineAlert(
                requireActivity().intent.getIntExtra(CheckInAreYouSafeFragment.SNOOZE_DURATION_KEY, 0))
            else -> CheckInInlineAlertModel.NoInlineAlert
        }
        binding.checkInOpInlineAlertComposeView.setContent {
            SBOpInlineAlert(inlineAlert, onAcknowledge = { inlineAlert = CheckInInlineAlertModel.NoInlineAlert })
        }
    }

    override fun onStart() {
        super.onStart()
        // A fresh client is built on each start. Its listener ignores every update except the
        // alarm-created reply.
        client = NoonlightClientImpl(alarmApplication, RequestProcessor(), object : AlarmClientEmptyListener() {
            override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
                if (response is CreateSafetyButtonAlarmResponse) startNewFragment(HelpIsOnTheWayFragment(), true)
            }
        }).also { it.registerAsDelegate() }
    }

    override fun onStop() {
        // Unregisters before the reference is dropped; the next onStart builds a new client.
        client?.unregisterFromDelegates()
        client = null
        super.onStop()
    }

    private fun sendAlarm() {
        val location = lastKnownLocation()
        // With no fix from any provider, the user sees a snackbar and no request is made.
        if (location == null) {
            showSnackbar(com.lorvirio.alarmmobile.feature.safetybutton.R.string.safety_button_widget_location_not_available)
            return
        }
        client?.doCreateNoonlightAlarmRequest(SafetyButtonCreateAlarmModel(location.latitude, location.longitude, location.accuracy))
    }

    /**
     * Without location permission the lookup throws SecurityException, which is treated the same
     * as having no fix.
     */
    private fun lastKnownLocation(): Location? = try {
        val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Enabled providers are tried in the order they are returned, and the first with a last
        // known fix wins; if none has one, the result is null.
        locationManager.getProviders(true).firstNotNullOfOrNull { locationManager.getLastKnownLocation(it) }
    } catch (e: SecurityException) {
        null
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = com.lorvirio.alarmmobile.feature.safetybutton.R.string.safety_button_card_title

    override fun showBackArrow(): Boolean = true

    companion object {
        private const val OPERATION_KEY = "OPERATION"

        /** The screen after the check-in [operation] finished. */
        fun newInstance(operation: CheckInOperation) = NoonlightButtonFragment().apply {
            arguments = Bundle().apply { putInt(OPERATION_KEY, operation.ordinal) }
        }
    }
}
