package com.lorvirio.alarmmobile.core.util.androidpermission

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.core.dialog.DialogDisplayer
import com.lorvirio.alarmmobile.core.dialog.DialogListener

/**
 * Gets the camera permission for a screen: runs [onPermissionGranted] when it is granted;
 * otherwise explains why it is needed in a dialog whose result comes back to the screen's
 * [DialogListener] and goes to [handleDialogResult], which then asks Android for it.
 */
class CameraPermissionRequestUseCase(
    private val contextResolver: Activity,
    private val dialogDisplayer: DialogDisplayer,
    dialogListener: DialogListener,
    private val stringResources: CameraPermissionRequestStringResources,
    private val onPermissionGranted: () -> Unit
) {
    fun run(dialogListener: DialogListener) {
        if (contextResolver.hasAndroidPermission(Manifest.permission.CAMERA)) {
            onPermissionGranted()
            return
        }
        dialogDisplayer.showFragmentDialog(RationaleDialog().apply {
            arguments = Bundle().apply {
                putInt(MESSAGE, stringResources.androidPermissionRationaleMessage)
                putInt(OKAY, stringResources.okayButtonText)
            }
        })
    }

    /**
     * The rationale dialog closed: OK asks Android for the permission, anything else runs
     * [onDenied].
     */
    fun handleDialogResult(contextResolver: Activity, requestCode: Int, resultCode: Int, onDenied: () -> Unit) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (contextResolver.hasAndroidPermission(Manifest.permission.CAMERA)) {
                onPermissionGranted()
            } else {
                ActivityCompat.requestPermissions(contextResolver, arrayOf(Manifest.permission.CAMERA), REQUEST_CODE)
            }
        } else {
            onDenied()
        }
    }

    /** Reports OK or cancel to the activity's [DialogListener]. */
    class RationaleDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getInt(MESSAGE))
            .setPositiveButton(requireArguments().getInt(OKAY)) { _, _ -> finish(Activity.RESULT_OK) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> finish(Activity.RESULT_CANCELED) }
            .create()

        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            finish(Activity.RESULT_CANCELED)
        }

        private fun finish(resultCode: Int) {
            (activity as? DialogListener)?.onDialogFinished(REQUEST_CODE, resultCode, null)
        }
    }

    companion object {
        const val REQUEST_CODE = 4201
        private const val MESSAGE = "message"
        private const val OKAY = "okay"
    }
}
