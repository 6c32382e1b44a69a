/*
 * Passes a picker's setup from newInstance to onCreateDialog through the fragment's arguments
 * bundle, so the setup is kept when the fragment is recreated. Build the fragment with a
 * newInstance method, because onCreateDialog calls requireArguments and reads every key those
 * methods write. onCreateDialog chooses the date or time dialog by IS_DATE. The dialog's callback
 * hands a Bundle to sendResult, which looks up the target fragment by tag again at that moment.
 */
package com.lorvirio.alarmmobile.android.util.datetime

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import java.util.Calendar
import java.util.TimeZone

/**
 * The date or time picker of the activity filters. The chosen value goes to the fragment tagged
 * listenerTag as onDialogFinished(requestCode, 1, data), with the fields under "extra_args"
 * (DATE_PICKER_YEAR/MONTH/DAY or TIME_PICKER_HOUR/MINUTE). A time outside the constraint is moved
 * to its nearest bound.
 */
class FilterDateTimePickerDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // The calendar uses the stored zone, so the pickers open on that zone's year, day, hour
        // and minute, not the phone's.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(args.getString(ZONE))).apply { timeInMillis = args.getLong(MILLIS) }
        val dialog = if (args.getBoolean(IS_DATE)) {
            // The month comes back zero-based, as Calendar numbers it, and is sent on unchanged.
            DatePickerDialog(requireContext(), { _, year, month, day ->
                sendResult(bundleOf("DATE_PICKER_YEAR" to year, "DATE_PICKER_MONTH" to month, "DATE_PICKER_DAY" to day))
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
                datePicker.minDate = args.getLong(MIN)
                datePicker.maxDate = args.getLong(MAX)
            }
        } else {
            TimePickerDialog(requireContext(), { _, hour, minute ->
                val chosen = (calendar.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute) }
                // Clamps the picked time on the shown day into [MIN, MAX]. With a minimum of
                // 09:00, picking 08:30 sends hour 9, minute 0. Without a constraint the bounds are
                // the whole Long range, so nothing moves. A minimum later than the maximum makes
                // coerceIn throw.
                chosen.timeInMillis = chosen.timeInMillis.coerceIn(args.getLong(MIN), args.getLong(MAX))
                sendResult(bundleOf("TIME_PICKER_HOUR" to chosen.get(Calendar.HOUR_OF_DAY), "TIME_PICKER_MINUTE" to chosen.get(Calendar.MINUTE)))
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false)
        }
        dialog.setTitle(args.getInt(TITLE))
        return dialog
    }

    /**
     * If there is no activity, or the tagged fragment is not an AlarmFragment, the result is
     * dropped without notice.
     */
    private fun sendResult(extras: Bundle) {
        val args = requireArguments()
        (activity?.supportFragmentManager?.findFragmentByTag(args.getString(TARGET)) as? AlarmFragment)
            ?.onDialogFinished(args.getInt(REQUEST_CODE), 1, Intent().putExtra("extra_args", extras))
    }

    companion object {
        private const val IS_DATE = "IS_DATE"
        private const val MILLIS = "MILLIS"
        private const val MIN = "MIN"
        private const val MAX = "MAX"
        private const val ZONE = "ZONE"
        private const val TITLE = "TITLE"
        private const val TARGET = "TARGET"
        private const val REQUEST_CODE = "REQUEST_CODE"

        fun newInstance(model: FilterDateDialogModel) = FilterDateTimePickerDialogFragment().apply {
            arguments = bundleOf(
                IS_DATE to true, MILLIS to model.date.time, MIN to model.minimumDate, MAX to model.maximumDate,
                ZONE to model.timeZone.id, TITLE to model.title, TARGET to model.listenerTag, REQUEST_CODE to model.requestCode,
            )
        }

        /**
         * A missing constraint or bound becomes Long.MIN_VALUE or Long.MAX_VALUE, so the time
         * picker then accepts any time.
         */
        fun newInstance(model: FilterTimeDialogModel) = FilterDateTimePickerDialogFragment().apply {
            arguments = bundleOf(
                IS_DATE to false, MILLIS to model.time.time,
                MIN to (model.timeConstraint?.minimumTime?.time ?: Long.MIN_VALUE),
                MAX to (model.timeConstraint?.maximumTime?.time ?: Long.MAX_VALUE),
                ZONE to model.userTimeZone.id, TITLE to model.title, TARGET to model.listenerTag, REQUEST_CODE to model.requestCode,
            )
        }
    }
}
