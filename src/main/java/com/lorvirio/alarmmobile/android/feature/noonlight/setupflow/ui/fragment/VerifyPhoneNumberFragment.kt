/*
 * Shows the code entry screen using its own NoonlightClientImpl instead of a presenter. Next sends
 * the typed code, and the second button asks for a new one. The client exists only between onStart
 * and onStop, and it is registered as a delegate for that time. Its listener clears the back stack
 * once a VerifyOTPResponse arrives and ignores every other reply.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.VerifyOTPResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmClientEmptyListener
import com.lorvirio.alarmmobile.feature.safetybutton.R
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The set-up's code check, in its plainest form: the code sent to the phone number is entered
 * (or sent again); once the server accepts it the user is back on the dashboard.
 */
class VerifyPhoneNumberFragment : AlarmFragment() {

    /**
     * This is null outside onStart to onStop, so taps at those times do nothing because of the
     * safe calls.
     */
    private var client: NoonlightClient? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply {
                // The number comes from the arguments that newInstance sets; without them an empty
                // string fills the text.
                text = getString(R.string.safety_button_enter_code, arguments?.getString(PHONE_NUMBER_KEY).orEmpty())
            })
            // The field accepts numeric input only, and its text is read only when Next is tapped.
            val codeField = EditText(context).apply { inputType = InputType.TYPE_CLASS_NUMBER }.also { addView(it) }
            addView(Button(context).apply {
                setText(R.string.safety_button_next)
                setOnClickListener { client?.doVerifyOTPRequest(codeField.text.toString()) }
            })
            addView(Button(context).apply {
                setText(R.string.safety_button_resend_code)
                setOnClickListener { client?.doResendOTPRequest() }
            })
        }

    override fun onStart() {
        super.onStart()
        // Each start creates a new client, listener and RequestProcessor.
        client = NoonlightClientImpl(alarmApplication, RequestProcessor(), object : AlarmClientEmptyListener() {
            override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
                // Only the reply to a code check leaves this screen; a resend reply or any other
                // response is passed over.
                if (response is VerifyOTPResponse) alarmActivity.clearBackStack(true)
            }
        }).also { it.registerAsDelegate() }
    }

    override fun onStop() {
        // Unregistering before the reference is dropped keeps the delegate registration from
        // outliving the started screen.
        client?.unregisterFromDelegates()
        client = null
        super.onStop()
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.safety_button_card_title

    override fun showBackArrow(): Boolean = true

    companion object {
        private const val PHONE_NUMBER_KEY = "PHONE_NUMBER"

        fun newInstance(phoneNumber: String) = VerifyPhoneNumberFragment().apply {
            arguments = Bundle().apply { putString(PHONE_NUMBER_KEY, phoneNumber) }
        }
    }
}
