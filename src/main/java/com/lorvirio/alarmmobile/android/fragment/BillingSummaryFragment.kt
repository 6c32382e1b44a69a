/*
 * Builds the billing screen in code rather than from a layout file: a vertical column of two
 * buttons, each pushing a new screen through startNewFragment. It loads no data itself; the title,
 * the back arrow and these two taps are all it does.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The billing screen: it opens the transaction history and the add payment method screen.
 */
class BillingSummaryFragment : AlarmFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(context).apply {
                id = R.id.billing_transaction_history_button
                setText(R.string.billing_transaction_history_title)
                setOnClickListener { startNewFragment(TransactionHistoryFragment(), true) }
            })
            addView(Button(context).apply {
                id = R.id.billing_add_payment_method_button
                setText(R.string.billing_add_payment_method)
                setOnClickListener {
                    // The add screen is opened with a freshly constructed, empty
                    // GetBillingSummaryResponse, since this screen fetches no summary of its own
                    // to pass on.
                    startNewFragment(
                        AddEditPaymentMethodWithSetAutoPayFragment.newInstance(R.string.billing_add_payment_method, GetBillingSummaryResponse(), 0), true
                    )
                }
            })
        }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.billing_title

    override fun showBackArrow(): Boolean = true

    companion object {
        /**
         * Arguments are set to an empty bundle, so requireArguments() on this fragment finds a
         * bundle instead of throwing.
         */
        @JvmStatic
        fun newInstance() = BillingSummaryFragment().apply { arguments = Bundle() }
    }
}
