/*
 * Turns the presenter's show calls into row visibility, text and listeners, and sends row taps
 * back to the presenter, which answers with one of the show…Fragment methods. Every row update
 * looks the row up in the current view, so calls made while the fragment has no view do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClient
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CsIntegrationMainPresenter
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CsIntegrationMainPresenterImpl
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CsIntegrationMainView
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * The central-station screen: one row for each sub-section the user may see. The system test mode
 * row shows whether the system is on test and opens the test mode screen; the other sections'
 * screens are not in this app, so their rows say so.
 */
class CsIntegrationMainFragment :
    AlarmMvpFragment<CsSystemTestModeClient, CsIntegrationMainView, CsIntegrationMainPresenter>(R.layout.cs_integration_main_fragment),
    CsIntegrationMainView {

    /**
     * The presenter gets fresh MultiSystemAccessManager and RequestProcessor instances and an
     * empty list as its last argument.
     */
    override fun createPresenter(): CsIntegrationMainPresenter =
        CsIntegrationMainPresenterImpl(alarmApplication, MultiSystemAccessManager(), RequestProcessor(), emptyList())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The test mode row gets no listener here; showSystemTestModeSubsection sets it according
        // to write permission.
        row(R.id.cs_location_row)?.setOnClickListener { presenter?.onLocationPhoneNumbersClick() }
        row(R.id.cs_emergency_contacts_row)?.setOnClickListener { presenter?.onEmergencyContactsClick() }
        row(R.id.cs_verbal_passcode_row)?.setOnClickListener { presenter?.onVerbalPassCodeClick() }
        row(R.id.cs_save_contact_row)?.setOnClickListener { presenter?.onSaveContactClick() }
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.cs_integration_title

    /**
     * Null when there is no view or the id is missing from the layout, so every caller's update is
     * skipped then.
     */
    private fun row(@IdRes id: Int): TextView? = view?.findViewById(id)

    private fun showRow(@IdRes id: Int, show: Boolean) {
        // GONE rather than INVISIBLE, so a hidden row leaves no gap.
        row(id)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showLocationSubSection(show: Boolean) = showRow(R.id.cs_location_row, show)

    override fun showUpdateVerbalPasswordSubSection(show: Boolean) = showRow(R.id.cs_verbal_passcode_row, show)

    override fun showEmergencyContactsSubSection(show: Boolean) = showRow(R.id.cs_emergency_contacts_row, show)

    override fun showSystemTestModeSubsection(read: Boolean, write: Boolean) {
        showRow(R.id.cs_test_mode_row, read)
        // Read controls visibility and write controls the tap: with read but not write the row
        // shows its status, yet the null listener makes it inert.
        row(R.id.cs_test_mode_row)?.setOnClickListener(if (write) View.OnClickListener { presenter?.onSystemTestModeClick() } else null)
    }

    override fun showSaveContactSubsection(show: Boolean) = showRow(R.id.cs_save_contact_row, show)

    override fun showValueForSystemOnTestMode(onTest: Boolean) {
        // Example: onTest true puts the cs_test_mode_on word into the cs_test_mode_row format.
        row(R.id.cs_test_mode_row)?.text =
            getString(R.string.cs_test_mode_row, getString(if (onTest) R.string.cs_test_mode_on else R.string.cs_test_mode_off))
    }

    override fun showLoading(show: Boolean) = showProgressIndicator(show)

    override fun showTurnOnOffSystemFailureDialog(turningOn: Boolean) {
        showGenericFragmentDialog(getString(if (turningOn) R.string.cs_test_mode_turn_on_failed else R.string.cs_test_mode_turn_off_failed))
        // Reports the failure to the presenter right after asking for the dialog, without waiting
        // for the user.
        presenter?.onSetSystemOnTestRequestFailure()
    }

    /**
     * Shows only the generic cs_request_failed text.
     */
    override fun handleResponseError() = showGenericFragmentDialog(getString(R.string.cs_request_failed))

    override fun showLocationPhoneNumberFragment() = showSectionNotAvailable()

    override fun showEmergencyContactsFragment() = showSectionNotAvailable()

    override fun showVerbalPasscodeFragment() = showSectionNotAvailable()

    /**
     * The row tap that leads here is wired only when write is true.
     */
    override fun showSystemTestModeFragment() = startNewFragment(CsSystemTestModeFragment(), true)

    override fun showSaveContactFragment() = showSectionNotAvailable()

    /**
     * The location, emergency contacts, verbal passcode and save contact targets all end here.
     */
    private fun showSectionNotAvailable() = showGenericFragmentDialog(getString(R.string.cs_section_not_available))
}
