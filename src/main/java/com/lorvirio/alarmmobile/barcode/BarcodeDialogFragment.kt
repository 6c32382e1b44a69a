/*
 * Builds an AlertDialog from arguments that Builder packs into a Bundle, so the system can
 * recreate the fragment with the same message, button and colors. Closing reaches the hosting
 * activity through sendResult, at most once per fragment instance.
 */
package com.lorvirio.alarmmobile.barcode

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.core.dialog.DialogListener

/**
 * A message with buttons in the scanner's colors. How it is closed goes to the
 * activity's [DialogListener] under the request code: 1 positive, 3 dismissed.
 */
class BarcodeDialogFragment : DialogFragment() {

    /**
     * Set by the first sendResult; later calls send nothing, so one close never reports twice.
     */
    private var resultSent = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val builder = AlertDialog.Builder(requireContext()).setMessage(args.getCharSequence(MESSAGE))
        // The positive button exists only when Builder.positiveButton set a label; without one the
        // dialog has no button.
        args.getCharSequence(POSITIVE)?.let { builder.setPositiveButton(it) { _, _ -> sendResult(1) } }
        // Defaults to cancelable; with false, back press and outside taps cannot close it, so
        // onCancel never reports 3.
        isCancelable = args.getBoolean(CANCELABLE, true)
        return builder.create().apply {
            // The color is applied on show because the dialog's buttons exist only then; with no
            // positive button the safe call does nothing.
            setOnShowListener {
                getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(args.getInt(POSITIVE_COLOR))
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        sendResult(3)
    }

    /**
     * An activity that is not a DialogListener hears nothing, yet the result still counts as sent.
     */
    private fun sendResult(resultCode: Int) {
        if (!resultSent) {
            resultSent = true
            (activity as? DialogListener)?.onDialogFinished(requireArguments().getInt(REQUEST_CODE), resultCode, null)
        }
    }

    class Builder(
        private val context: Context,
        requestCode: Int,
        @ColorInt posButtonColor: Int,
        @ColorInt negButtonColor: Int
    ) {
        private val args = bundleOf(REQUEST_CODE to requestCode, POSITIVE_COLOR to posButtonColor)

        fun message(message: CharSequence) = apply { args.putCharSequence(MESSAGE, message) }

        fun positiveButton(@StringRes text: Int) = apply { args.putCharSequence(POSITIVE, context.getString(text)) }

        fun cancelable(cancelable: Boolean) = apply { args.putBoolean(CANCELABLE, cancelable) }

        fun build(): BarcodeDialogFragment = BarcodeDialogFragment().apply { arguments = args }
    }

    private companion object {
        const val REQUEST_CODE = "REQUEST_CODE"
        const val MESSAGE = "MESSAGE"
        const val POSITIVE = "POSITIVE"
        const val POSITIVE_COLOR = "POSITIVE_COLOR"
        const val CANCELABLE = "CANCELABLE"
    }
}
