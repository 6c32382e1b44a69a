/*
 * Shows one payment as plain text lines in a single TextView built in code. The factory packs the
 * payment's fields into the arguments Bundle, and onCreateView reads them back. The paperless flag
 * becomes one of two strings, and the note and a voided line are added only when they apply.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The details of one payment of the billing history.
 */
class TransactionDetailsFragment : AlarmFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        // listOfNotNull drops absent entries: a missing date, method or amount, an empty or
        // missing note, and the voided line when the flag is false. Empty date, method or amount
        // strings are kept as blank lines. Example: paperless false, note "" and voided true give
        // six lines: the id line, date, method, amount, the paper text and the voided text.
        val lines = listOfNotNull(
            getString(R.string.billing_payment_id, args.getString(ARG_ID)),
            args.getString(ARG_DATE),
            args.getString(ARG_METHOD),
            args.getString(ARG_AMOUNT),
            getString(if (args.getBoolean(ARG_PAPERLESS)) R.string.billing_paperless else R.string.billing_paper),
            args.getString(ARG_NOTE)?.takeIf { it.isNotEmpty() },
            if (args.getBoolean(ARG_VOIDED)) getString(R.string.billing_payment_voided) else null
        )
        return TextView(requireContext()).apply {
            id = R.id.transaction_details_text
            setPadding(32, 32, 32, 32)
            text = lines.joinToString("\n")
        }
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.billing_payment_details_title

    override fun showBackArrow(): Boolean = true

    companion object {
        private const val ARG_ID = "PAYMENT_ID"
        private const val ARG_DATE = "DATE"
        private const val ARG_METHOD = "METHOD"
        private const val ARG_AMOUNT = "AMOUNT"
        private const val ARG_PAPERLESS = "PAPERLESS"
        private const val ARG_NOTE = "PAYMENT_NOTE"
        private const val ARG_VOIDED = "PAYMENT_VOIDED"
        private const val ARG_TOKEN = "DOWNLOAD_AUTH_TOKEN"

        @JvmStatic
        fun newInstance(
            paymentId: String, date: String, method: String, amount: String, paperless: Boolean,
            paymentNote: String, paymentVoided: Boolean, downloadAuthToken: String
        ) = TransactionDetailsFragment().apply {
            // Arguments go in a Bundle so they survive the fragment being recreated by the
            // framework.
            arguments = Bundle().apply {
                putString(ARG_ID, paymentId)
                putString(ARG_DATE, date)
                putString(ARG_METHOD, method)
                putString(ARG_AMOUNT, amount)
                putBoolean(ARG_PAPERLESS, paperless)
                putString(ARG_NOTE, paymentNote)
                putBoolean(ARG_VOIDED, paymentVoided)
                putString(ARG_TOKEN, downloadAuthToken)
            }
        }
    }
}
