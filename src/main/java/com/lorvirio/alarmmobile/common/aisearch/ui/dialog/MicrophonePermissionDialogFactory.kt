package com.lorvirio.alarmmobile.common.aisearch.ui.dialog

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

/**
 * The dialogs that ask for the microphone for voice search; the fragment hears the button (1
 * positive) under the request code given.
 */
object MicrophonePermissionDialogFactory {

    /** The microphone was refused: positive opens the app's settings. */
    fun buildMicrophonePermissionGoToSettingsDialog(context: Context, fragment: Fragment, requestCode: Int): DialogFragment =
        AlarmDialogFragmentNew.Builder(fragment, requestCode)
            .title(context.getString(R.string.microphone_permission_title))
            .message(context.getString(R.string.microphone_permission_settings_message))
            .positiveButton(R.string.dialog_open_settings)
            .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            .build()

    /** Why voice search needs the microphone: positive asks for it. */
    fun buildMicrophonePermissionRationaleDialog(context: Context, fragment: Fragment, requestCode: Int): DialogFragment =
        AlarmDialogFragmentNew.Builder(fragment, requestCode)
            .title(context.getString(R.string.microphone_permission_title))
            .message(context.getString(R.string.microphone_permission_rationale_message))
            .positiveButton(R.string.dialog_ok)
            .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            .build()
}
