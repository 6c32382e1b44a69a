/*
 * Shows the user's check-ins in a list and carries out the presenter's navigation calls.
 * createPresenter builds CheckInRequestsListPresenterImpl from the arguments that newInstance
 * wrote. onViewCreated wires the toolbar buttons, the list adapter and a Compose inline alert fed
 * by the presenter's state, then replays the operation passed in PREV_OPERATION_ID exactly once.
 * After that the presenter pushes rows through updateCheckInsList and asks, through the view
 * methods, for the action sheet, the PIN screen or a way off this screen. CheckInsAdapter draws
 * three kinds of row and hands taps on check-in rows back to the presenter.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.noonlight.checkinflow.actionsheet.CheckInRequestActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.ActionSheet
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.feature.safetybutton.R
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.actionsheet.CheckInRequestInfoItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.extensions.formatCheckInDate
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInRequestsListPresenter
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInRequestsListPresenterImpl
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.compose.SBOpInlineAlert
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInListHeaderItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInListItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInRequestListItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInSubheaderListItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInRequestsListView
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.feature.safetybutton.core.factory.SafetyButtonFragmentFactory
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCheckInListHeaderBinding
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCheckInListItemBinding
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCheckInListSubheaderBinding
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCheckInRequestsListFragmentBinding
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * The user's check-in requests, grouped by month, with the result of the last check-in change
 * shown as an inline alert above them. A tap on a check-in opens its Edit/Delete action sheet.
 */
class CheckInRequestsListFragment :
    AlarmMvpFragment<SafetyButtonClient, CheckInRequestsListView, CheckInRequestsListPresenter>(R.layout.safety_button_check_in_requests_list_fragment),
    CheckInRequestsListView {

    private val binding by viewBinding(SafetyButtonCheckInRequestsListFragmentBinding::bind)
    /**
     * One adapter per fragment instance; it outlives a re-created view and is attached again in
     * onViewCreated.
     */
    private val checkInsAdapter = CheckInsAdapter()

    /**
     * checkInId becomes null when the argument is -1 or absent, as with newInstance(op) and its
     * default id. checkInOp is looked up by ordinal: with no arguments at all it falls back to
     * NONE, but an absent key in a present bundle reads as 0, the first entry.
     */
    override fun createPresenter(): CheckInRequestsListPresenter = CheckInRequestsListPresenterImpl(
        application = alarmApplication,
        checkInId = arguments?.getInt(CHECK_IN_ID_KEY, -1)?.takeIf { it != -1 },
        checkInOp = CheckInOperation.entries[arguments?.getInt(OPERATION_ID_KEY) ?: CheckInOperation.NONE.ordinal]
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbar.closeButton.setOnClickListener { finishFragment() }
            toolbar.checkInAddButton.setOnClickListener { presenter.onAddButtonClicked() }
            checkInRequestsList.layoutManager = LinearLayoutManager(view.context)
            checkInRequestsList.adapter = checkInsAdapter
            // collectAsState ties the presenter's state to the composition, so SBOpInlineAlert
            // redraws whenever a new state is emitted; acknowledging it goes back to the
            // presenter.
            sbOpInlineAlertComposeView.setContent {
                val state by presenter.state.collectAsState()
                SBOpInlineAlert(state.inlineAlertModel, onAcknowledge = { presenter.checkInOpAcknowledge() })
            }
        }
        // A screen that changed a check-in hands its operation back through the arguments.
        arguments?.getInt(PREV_OPERATION_ID_KEY, -1)?.takeIf { it >= 0 }?.let {
            // newInstance always writes this key as the operation's ordinal, so a fresh fragment
            // replays its operation once, NONE included.
            presenter.onCheckInOperation(CheckInOperation.entries[it])
            // Removing the key keeps a re-created view from reporting the same operation twice.
            arguments?.remove(PREV_OPERATION_ID_KEY)
        }
    }

    override fun updateCheckInsList(checkIns: List<CheckInListItem>) {
        // Each new list replaces the old one whole and redraws every row; no diffing is done.
        checkInsAdapter.items = checkIns
    }

    override fun showCheckInOptions(item: CheckInRequestListItem) {
        // The action sheet gets the presenter and the tapped row's id, description and date.
        showFragmentDialog(
            ActionSheet(
                CheckInRequestActionSheetPresenter(
                    alarmApplication,
                    presenter,
                    CheckInRequestInfoItem(item.checkInId, item.description, item.date)
                )
            )
        )
    }

    /**
     * The screens that set up or edit a check-in are not part of the app yet.
     */
    override fun goToEditCheckInScreen(requestId: Int) {
        BaseLogger.w("No check-in edit screen for check-in $requestId")
    }

    override fun goToCreateCheckInScreen() {
        BaseLogger.w("No check-in setup screen")
    }

    override fun showCheckInNoLongerAvailable() {
        Toast.makeText(requireContext(), R.string.safety_button_check_in_no_longer_available, Toast.LENGTH_LONG).show()
    }

    override fun goToSafetyButtonScreen(showRefreshList: Boolean) {
        // Without a factory host there is no main screen to build, so this screen just closes.
        val factory = activity as? SafetyButtonFragmentFactory
        if (factory == null) {
            finishFragment()
            return
        }
        // The back stack is cleared first; then the safety button screen is pushed with NONE as
        // the previous operation.
        alarmActivity.clearBackStack(true)
        startNewFragment(factory.createSafetyButtonFragment(CheckInOperation.NONE), true)
    }

    override fun goToDashboard() {
        // Nothing is pushed after the back stack is cleared.
        alarmActivity.clearBackStack(true)
    }

    override fun goToEnterPinFragment(requestId: Int) {
        // Deleting a check-in goes through PIN entry, with DELETE and the check-in's id.
        startNewFragment(CheckInEnterPinFragment.newInstance(CheckInOperation.DELETE, requestId), true)
    }

    override fun isFullscreen() = true

    override fun showBottomNavigationView() = false

    /**
     * Inner so that the rows' tap handlers can reach the fragment's presenter.
     */
    private inner class CheckInsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The setter is the only way rows change, and it rebinds every visible row through
         * notifyDataSetChanged.
         */
        var items: List<CheckInListItem> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = items.size

        /**
         * The row type comes from the item's class; any item that is neither a header nor a
         * subheader gets the check-in layout.
         */
        override fun getItemViewType(position: Int) = when (items[position]) {
            is CheckInListHeaderItem -> HEADER
            is CheckInSubheaderListItem -> SUBHEADER
            else -> CHECK_IN
        }

        /**
         * Inflated with attach false because RecyclerView adds the row itself; the bindings are
         * dropped here and rebuilt from itemView in onBindViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val root = when (viewType) {
                HEADER -> SafetyButtonCheckInListHeaderBinding.inflate(inflater, parent, false).root
                SUBHEADER -> SafetyButtonCheckInListSubheaderBinding.inflate(inflater, parent, false).root
                else -> SafetyButtonCheckInListItemBinding.inflate(inflater, parent, false).root
            }
            // A plain anonymous holder that keeps no view references of its own.
            return object : RecyclerView.ViewHolder(root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Header rows get no data. A row drawn with the check-in layout whose item is not a
            // CheckInRequestListItem is left as inflated.
            when (val item = items[position]) {
                is CheckInSubheaderListItem ->
                    SafetyButtonCheckInListSubheaderBinding.bind(holder.itemView).checkInsHeader.text = item.month
                is CheckInRequestListItem -> with(SafetyButtonCheckInListItemBinding.bind(holder.itemView)) {
                    // A null date shows as empty text; otherwise formatCheckInDate renders it with
                    // the row's context.
                    checkInItemDate.text = item.date?.let { root.context.formatCheckInDate(it) }.orEmpty()
                    checkInItemDescription.text = item.description
                    // Set on every bind, replacing the listener from the row's earlier item, so a
                    // recycled row reports the item it now shows.
                    root.setOnClickListener { presenter.onCheckInRequestClicked(item) }
                }
                else -> {}
            }
        }
    }

    companion object {
        private const val OPERATION_ID_KEY = "OPERATION_ID"
        private const val CHECK_IN_ID_KEY = "CHECK_IN_ID"
        private const val PREV_OPERATION_ID_KEY = "PREV_OPERATION_ID"
        /**
         * Adapter view types; the values only need to be distinct and shared by getItemViewType
         * and onCreateViewHolder.
         */
        private const val HEADER = 0
        private const val SUBHEADER = 1
        private const val CHECK_IN = 2

        /**
         * The operation is written twice: OPERATION_ID for the presenter and PREV_OPERATION_ID for
         * the one-time replay in onViewCreated. The default -1 id reaches the presenter as null.
         */
        fun newInstance(operation: CheckInOperation, checkInId: Int = -1) = CheckInRequestsListFragment().apply {
            arguments = bundleOf(
                OPERATION_ID_KEY to operation.ordinal,
                CHECK_IN_ID_KEY to checkInId,
                PREV_OPERATION_ID_KEY to operation.ordinal
            )
        }
    }
}
