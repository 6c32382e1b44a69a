/*
 * Fills the dialog from its arguments, then waits for one of three buttons or a cancel. Each path
 * goes through sendResult. sendResult reads the rating and the comments from the views at that
 * moment. It then calls onDialogFinished on the fragment found under the listener tag. resultSent
 * keeps that report to once per dialog instance, whichever path comes first.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

/**
 * Asks to submit the selected clips as feedback: the user rates them, may add comments, and may
 * read the feedback terms first. Reports to the screen shown under its listener tag, through
 * onDialogFinished with its request code: 1 submit, 0 cancel, 4 terms, 3 closed without a button;
 * the rating and comments come back in the "extra_args" bundle.
 */
class SubmitDonationClipsDialogFragment : DialogFragment() {

    /**
     * Inflated in onCreateDialog and read again in sendResult, so sendResult can run only after
     * the dialog is created.
     */
    private lateinit var content: View
    /**
     * Set on the first report. It is not saved, so a recreated instance starts unset again.
     */
    private var resultSent = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        content = layoutInflater.inflate(R.layout.submit_donation_clips_dialog, null)
        // Preselects the rating handed in; NONE or a missing value leaves both options unchecked.
        when (BundleCompat.getSerializable(args, KEY_QUALITY, ClipQualityFeedbackEnum::class.java)) {
            ClipQualityFeedbackEnum.GOOD -> content.findViewById<RadioButton>(R.id.donation_rating_good).isChecked = true
            ClipQualityFeedbackEnum.BAD -> content.findViewById<RadioButton>(R.id.donation_rating_bad).isChecked = true
            else -> Unit
        }
        // Prefills the comments passed in, so a reopened dialog keeps the earlier text.
        content.findViewById<EditText>(R.id.donation_comments).setText(args.getString(KEY_COMMENTS))
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.saved_video_context_menu_donate)
            .setMessage(R.string.dialog_submit_feedback_message)
            .setView(content)
            .setPositiveButton(R.string.dialog_submit_feedback) { _, _ -> sendResult(1) }
            .setNegativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel) { _, _ -> sendResult(0) }
            .setNeutralButton(R.string.saved_clips_donation_terms) { _, _ -> sendResult(4) }
            .create()
    }

    /**
     * Back or a tap outside ends the dialog without a button press and is reported as 3.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        sendResult(3)
    }

    private fun sendResult(choice: Int) {
        // Any later call returns here, so the target is never told twice.
        if (resultSent) return
        resultSent = true
        // Read from the radio group, not from the arguments, so the user's change counts; nothing
        // checked maps to NONE.
        val rating = when (content.findViewById<RadioGroup>(R.id.donation_rating).checkedRadioButtonId) {
            R.id.donation_rating_good -> ClipQualityFeedbackEnum.GOOD
            R.id.donation_rating_bad -> ClipQualityFeedbackEnum.BAD
            else -> ClipQualityFeedbackEnum.NONE
        }
        // Uses the same keys newInstance reads, so the caller can pass the values back into
        // newInstance and reopen the dialog as the user left it, e.g. after reading the terms.
        val data = Intent().putExtra("extra_args", Bundle().apply {
            putSerializable(KEY_QUALITY, rating)
            putString(KEY_COMMENTS, content.findViewById<EditText>(R.id.donation_comments).text.toString())
        })
        // The target is found by tag in the activity's fragment manager. If it is missing or not
        // an AlarmFragment, the choice is dropped with no report, and resultSent stays set.
        val target = activity?.supportFragmentManager?.let { AlarmDialogFragmentNew.findFragmentByTag(it, requireArguments().getString(KEY_TARGET)) }
        (target as? AlarmFragment)?.onDialogFinished(requireArguments().getInt(KEY_REQUEST_CODE), choice, data)
    }

    companion object {
        private const val KEY_TARGET = "TARGET_FRAGMENT"
        private const val KEY_REQUEST_CODE = "REQUEST_CODE"
        private const val KEY_QUALITY = "CLIP_QUALITY_FEEDBACK"
        private const val KEY_COMMENTS = "CLIP_QUALITY_COMMENTS"

        /**
         * listenerTag may be null; sendResult then looks up a null tag.
         */
        fun newInstance(listenerTag: String?, requestCode: Int, clipQuality: ClipQualityFeedbackEnum, clipComment: String) =
            SubmitDonationClipsDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TARGET, listenerTag)
                    putInt(KEY_REQUEST_CODE, requestCode)
                    putSerializable(KEY_QUALITY, clipQuality)
                    putString(KEY_COMMENTS, clipComment)
                }
            }
    }
}
