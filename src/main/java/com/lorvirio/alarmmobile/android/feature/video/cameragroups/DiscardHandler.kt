package com.lorvirio.alarmmobile.android.feature.video.cameragroups

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

/**
 * Builds the dialog that asks whether to drop a screen's unsaved changes. Discard answers the
 * fragment's onDialogFinished with result code 1 (AlarmDialogFragmentNew.RESULT_POSITIVE).
 */
class DiscardHandler(private val fragment: AlarmFragment, @StringRes private val message: Int) {

    fun createDiscardChangesDialog(): DialogFragment =
        AlarmDialogFragmentNew.Builder(fragment, DISCARD_REQUEST_CODE)
            .message(message)
            .positiveButton(R.string.dialog_discard)
            .negativeButton(R.string.generic_dialog_cancel)
            .build()

    companion object {
        const val DISCARD_REQUEST_CODE = 1
    }
}
