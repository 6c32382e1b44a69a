/*
 * Shows the ButterflyMX readers as check boxes and keeps the picked ids in the presenter's
 * selectedIds. Each check change updates that set and then tells the presenter. The buzz-open
 * button sends a copy of the set and enables itself only while at least one reader is picked and
 * none of the picked readers is still being buzzed.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClientImpl
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.BMXIntercomPresenter
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.BMXIntercomPresenterImpl
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.ButterflyMXIntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.ui.view.BMXIntercomView
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.NoOpenCloseDeviceShortcutDetails
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * The ButterflyMX intercom screen: its readers, one check box each, and a button that buzzes the
 * picked reader open (desired state 123).
 */
class BMXIntercomFragment :
    AlarmMvpFragment<IntercomClientImpl, BMXIntercomView, BMXIntercomPresenter>(R.layout.bmx_intercom_fragment), BMXIntercomView {

    /**
     * Is null when there is no presenter or it is another implementation. In that case the button
     * sends an empty list, check changes are not recorded, and the button stays disabled.
     */
    private val bmxPresenter: BMXIntercomPresenterImpl?
        get() = presenter as? BMXIntercomPresenterImpl

    /**
     * Opened without a launcher shortcut, so there is no shortcut command to carry out.
     */
    override fun createPresenter(): BMXIntercomPresenter = BMXIntercomPresenterImpl(alarmApplication, shortcutDetails = null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.bmx_buzz_open_button).setOnClickListener {
            // The ids are copied into a new list, so checking boxes later does not change what was
            // sent.
            presenter?.onCommandConfirmed(ArrayList(bmxPresenter?.selectedIds.orEmpty()), 123)
            // Checks the button again at once against the ids the presenter now polls, without
            // waiting for a reply.
            updateCommandButtons(bmxPresenter?.pollingBuzzOpenIds.orEmpty())
        }
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.intercom_title

    /**
     * Rebuilds every row on each call. It hides the no-readers text first, so that a list arriving
     * after an empty state replaces it.
     */
    override fun updateView(presentables: List<ButterflyMXIntercomReaderPresentable>) {
        val root = view ?: return
        root.findViewById<TextView>(R.id.bmx_no_readers).visibility = View.GONE
        val rows = root.findViewById<LinearLayout>(R.id.bmx_readers_list)
        rows.removeAllViews()
        presentables.forEach { reader ->
            rows.addView(CheckBox(requireContext()).apply {
                text = getString(R.string.intercom_reader_row, reader.deviceDescription, reader.deviceStatusDescription)
                // The checked state is set before the listener is attached, so restoring it
                // neither changes selectedIds nor calls onDeviceChecked.
                isChecked = reader.isChecked
                setOnCheckedChangeListener { _, checked ->
                    bmxPresenter?.selectedIds?.apply { if (checked) add(reader.id) else remove(reader.id) }
                    presenter?.onDeviceChecked()
                }
            })
        }
    }

    /**
     * For example, with {4, 7} picked and [7] polling, the button is disabled; with [] polling it
     * is enabled; with nothing picked it is always disabled.
     */
    override fun updateCommandButtons(pollingBuzzOpenIds: List<Int>) {
        val selected = bmxPresenter?.selectedIds.orEmpty()
        view?.findViewById<Button>(R.id.bmx_buzz_open_button)?.isEnabled =
            selected.isNotEmpty() && selected.none { it in pollingBuzzOpenIds }
    }

    override fun hideLoading() {
        hideProgressIndicator()
    }

    /**
     * Only shows the text and leaves any existing rows; the next updateView hides it again.
     */
    override fun showNoDevicesLayout() {
        view?.findViewById<TextView>(R.id.bmx_no_readers)?.visibility = View.VISIBLE
    }

    /** This screen's shortcut carries no command, so there is nothing to act on. */
    override fun validateShortcutAction(shortcutDetails: NoOpenCloseDeviceShortcutDetails) = Unit

    /**
     * Empties the arguments bundle in place; does nothing when the fragment has none.
     */
    override fun clearArguments() {
        arguments?.clear()
    }
}
