package com.lorvirio.alarmmobile.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.webservice.response.TransactionItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * One tab of the billing history: the payments (group 0) or the bills (group 1) of the last year,
 * a page at a time. A payment opens its details; a bill opens its page or its PDF statement.
 */
class TransactionHistoryPageFragment : Fragment() {

    private val groupId: Int
        get() = requireArguments().getInt(ARG_GROUP_ID)

    private val host: TransactionHistoryView
        get() = requireParentFragment() as TransactionHistoryView

    private var rows: LinearLayout? = null
    private var loadMore: Button? = null
    private var nextPage = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each page of the history brings both groups, so both tabs are kept alive to show it (set
        // after the layout pass that creates this tab, which would ignore it).
        requireParentFragment().view?.findViewById<ViewPager2>(R.id.view_pager)?.let { pager -> pager.post { pager.offscreenPageLimit = 1 } }
        host.registerChildFragment(this, groupId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.transaction_history_page, container, false)
        rows = view.findViewById(R.id.transaction_rows)
        loadMore = view.findViewById<Button>(R.id.transaction_load_more).apply { setOnClickListener { load() } }
        generateSequence(0) { it + 1 }.map { host.getCachedTransactions(it) }.takeWhile { it != null }
            .forEach { page -> displayTransactions(page!!.filter { it.groupId == groupId }) }
        // A page of the history fills both tabs, so it is asked for once both are shown.
        val tabsShown = requireParentFragment().childFragmentManager.fragments.count { it is TransactionHistoryPageFragment && it.rows != null }
        if (host.getCachedTransactions(0) == null && tabsShown == 2) load()
        return view
    }

    override fun onDestroy() {
        host.unregisterChildFragment(this, groupId)
        super.onDestroy()
    }

    private fun load() {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val end = Calendar.getInstance()
        val start = (end.clone() as Calendar).apply { add(Calendar.YEAR, -1) }
        host.getTransactionHistory(format.format(start.time), format.format(end.time), nextPage)
    }

    fun displayTransactions(transactions: List<TransactionItem>) {
        val rows = rows ?: return
        nextPage++
        transactions.forEach { item ->
            rows.addView(TextView(requireContext()).apply {
                text = getString(R.string.billing_transaction_row, item.date, item.description, item.amount)
                setPadding(32, 24, 32, 24)
                setOnClickListener { open(item) }
            })
        }
    }

    fun disableLoadMoreTransactions() {
        loadMore?.visibility = View.GONE
    }

    private fun open(item: TransactionItem) {
        when {
            item.groupId == 0 -> host.showPaymentDetails(
                item.id.toString(), item.date, item.method, item.amount, item.paperless, item.paymentNote, item.voided, item.downloadAuthToken
            )
            item.url.isNotEmpty() -> host.showTransactionUrl(item.url)
            else -> host.getTransactionPdf(item.id, item.downloadAuthToken)
        }
    }

    companion object {
        private const val ARG_GROUP_ID = "GROUP_ID"

        @JvmStatic
        fun newInstance(groupId: Int) = TransactionHistoryPageFragment().apply {
            arguments = Bundle().apply { putInt(ARG_GROUP_ID, groupId) }
        }
    }
}
