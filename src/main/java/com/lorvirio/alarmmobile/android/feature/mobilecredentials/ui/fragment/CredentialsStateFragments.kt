/*
 * Builds each state of the mobile-credentials screen from one shared layout: every fragment reads
 * its arguments in onViewCreated and passes a heading, message and optional button to the base
 * class's show. newInstance stores each enum argument by its name, and the fragment turns it back
 * with valueOf. A fragment the system recreates therefore rebuilds the same state from its
 * arguments. The error and action fragments pick their text with exhaustive when expressions over
 * CredentialsErrorType and CredentialsActionType.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.CredentialsActionType
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.ErrorOkClickListener
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.util.intent.createOpenSettingsIntent

/**
 * One state of the mobile credentials screen: a heading, a message, a button or a progress bar.
 */
abstract class CredentialsStateFragment : AlarmFragment(R.layout.credentials_state_fragment) {

    /**
     * button is a string resource id, and 0 means none: the progress bar then shows and the button
     * hides. Any other id shows the button with that text and hides the progress bar. A null
     * heading hides the heading view.
     */
    protected fun show(view: View, heading: String?, message: String, button: Int = 0, onClick: () -> Unit = {}) {
        view.findViewById<TextView>(R.id.credentials_state_heading).apply {
            text = heading
            visibility = if (heading == null) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.credentials_state_message).text = message
        view.findViewById<View>(R.id.credentials_state_progress).visibility = if (button == 0) View.VISIBLE else View.GONE
        view.findViewById<Button>(R.id.credentials_state_button).apply {
            visibility = if (button == 0) View.GONE else View.VISIBLE
            if (button != 0) setText(button)
            // The listener is set even when the button is hidden; the default onClick does
            // nothing.
            setOnClickListener { onClick() }
        }
    }
}

class CredentialsErrorFragment : CredentialsStateFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // newInstance stored this argument as the enum name, so a missing argument or an unknown
        // name throws here.
        val errorType = CredentialsErrorType.valueOf(requireArguments().getString(ERROR_TYPE)!!)
        // The when is exhaustive, so a new CredentialsErrorType will not compile until it gets a
        // message here.
        @StringRes val message = when (errorType) {
            CredentialsErrorType.NO_CREDENTIAL -> R.string.credentials_no_credential
            CredentialsErrorType.AUTHENTICATION_FAILED -> R.string.credentials_authentication_failed
            CredentialsErrorType.REQUEST_FAILED -> R.string.credentials_request_failed
        }
        // OK reaches the parent fragment only if that fragment implements ErrorOkClickListener;
        // otherwise the tap does nothing.
        show(view, null, getString(message), R.string.dialog_ok) {
            (parentFragment as? ErrorOkClickListener)?.handleOkError(errorType)
        }
    }

    companion object {
        private const val ERROR_TYPE = "ERROR_TYPE"

        fun newInstance(errorType: CredentialsErrorType) =
            CredentialsErrorFragment().apply { arguments = bundleOf(ERROR_TYPE to errorType.name) }
    }
}

/**
 * Asks for a setting the badge needs and opens the system page where it is turned on.
 */
class ActionRequiredFragment : CredentialsStateFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each action type pairs its message with the settings screen that turns the setting on;
        // ENABLE_BLUETOOTH, for example, opens Bluetooth settings. GRANT_BLUETOOTH_PERMISSION uses
        // whatever intent createOpenSettingsIntent builds for this context. A new action type must
        // be added here before the code compiles.
        val (message, settings) = when (CredentialsActionType.valueOf(requireArguments().getString(ACTION_TYPE)!!)) {
            CredentialsActionType.ENABLE_NFC -> R.string.credentials_enable_nfc to Intent(Settings.ACTION_NFC_SETTINGS)
            CredentialsActionType.ENABLE_BLUETOOTH -> R.string.credentials_enable_bluetooth to Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
            CredentialsActionType.ENABLE_LOCATION -> R.string.credentials_enable_location to Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            CredentialsActionType.GRANT_BLUETOOTH_PERMISSION -> R.string.credentials_grant_bluetooth_permission to createOpenSettingsIntent(requireContext())
        }
        show(view, null, getString(message), R.string.dialog_open_settings) { startActivity(settings) }
    }

    companion object {
        private const val ACTION_TYPE = "ACTION_TYPE"

        fun newInstance(actionType: CredentialsActionType) =
            ActionRequiredFragment().apply { arguments = bundleOf(ACTION_TYPE to actionType.name) }
    }
}

class CredentialsLoadingFragment : CredentialsStateFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Leaving button at its default of 0 shows the progress bar under the loading text, with
        // no button.
        show(view, null, getString(R.string.credentials_loading))
    }

    companion object {
        fun newInstance() = CredentialsLoadingFragment()
    }
}

/**
 * The badge, ready to be held to a reader: the holder's initials, name and position.
 */
class CredentialsActiveFragment : CredentialsStateFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // listOfNotNull drops a null position, so a name alone becomes the whole message; with
        // both values the message is the name, a newline and the position.
        val message = listOfNotNull(args.getString(NAME), args.getString(POSITION)).joinToString("\n")
        // The initials fill the heading slot.
        show(view, args.getString(INITIALS), message, R.string.credentials_badge_ready)
        // The button only labels the badge as ready; disabling it after show keeps it visible but
        // not tappable.
        view.findViewById<View>(R.id.credentials_state_button).isEnabled = false
    }

    companion object {
        private const val NAME = "NAME"
        private const val POSITION = "POSITION"
        private const val INITIALS = "INITIALS"

        /**
         * Only position may be null; name and initials are always stored.
         */
        fun newInstance(name: String, position: String?, initials: String) =
            CredentialsActiveFragment().apply { arguments = bundleOf(NAME to name, POSITION to position, INITIALS to initials) }
    }
}
