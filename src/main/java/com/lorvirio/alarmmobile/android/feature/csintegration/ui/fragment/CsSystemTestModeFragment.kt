/*
 * Renders whatever state the presenter hands it and forwards each user action back: button taps,
 * spinner positions and dialog results keyed by request code. Starting takes two steps:
 * showConfirmDialog asks, and only a positive answer reaches onTurnOnTestModeConfirmed through
 * onDialogFinished. The failure dialog's answer is likewise split into onFailureRetry or
 * onFailure.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClient
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CsSystemTestModePresenter
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CsSystemTestModePresenterImpl
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CsSystemTestModeView
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

/**
 * The system test mode screen: off, it offers the durations and a start button (confirmed by a
 * dialog); on, it says until when and offers stop. A failed change offers to retry.
 */
class CsSystemTestModeFragment :
    AlarmMvpFragment<CsSystemTestModeClient, CsSystemTestModeView, CsSystemTestModePresenter>(R.layout.cs_system_test_mode_fragment),
    CsSystemTestModeView {

    /**
     * The presenter gets fresh MultiSystemAccessManager and RequestProcessor instances.
     */
    override fun createPresenter(): CsSystemTestModePresenter =
        CsSystemTestModePresenterImpl(alarmApplication, MultiSystemAccessManager(), RequestProcessor())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.cs_test_mode_start).setOnClickListener { presenter?.onStartTestModeClick() }
        view.findViewById<Button>(R.id.cs_test_mode_stop).setOnClickListener { presenter?.onStopTestModeClick() }
        // Only the position is sent; getSelectedDuration later gives the hours. The setSelection
        // call in showTestModeOnOffLayout can also trigger this callback.
        view.findViewById<Spinner>(R.id.cs_test_mode_durations).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, row: View?, position: Int, id: Long) {
                presenter?.onDurationSelected(position)
            }

            // A cleared selection sends nothing to the presenter.
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.cs_test_mode_title

    override fun showProgress() = showProgressIndicator(true)

    override fun hideProgress() = hideProgressIndicator()

    /**
     * All three show variants just show the shared indicator; they differ only in name here.
     */
    override fun showProgressAfterConfirming() = showProgressIndicator(true)

    override fun showProgressAfterPressingStop() = showProgressIndicator(true)

    /**
     * A null, empty or blank message falls back to cs_request_failed; for example "  " is blank
     * and so replaced.
     */
    override fun handleResponseError(errorMessage: String?) =
        showGenericFragmentDialog(errorMessage?.takeIf { it.isNotBlank() } ?: getString(R.string.cs_request_failed))

    override fun showTestModeOnOffLayout(onTest: Boolean, durations: ArrayList<Int>, selectedPosition: Int, onTestUntil: String) {
        // Skips the whole update when the fragment has no view.
        val root = view ?: return
        root.findViewById<TextView>(R.id.cs_test_mode_status).text =
            if (onTest) getString(R.string.cs_test_mode_on_until, onTestUntil) else getString(R.string.cs_test_mode_off)
        root.findViewById<Spinner>(R.id.cs_test_mode_durations).apply {
            visibility = if (onTest) View.GONE else View.VISIBLE
            // A new adapter is set on every call; each hour count picks its own plural form, so
            // [1, 24] gives a singular and a plural label.
            adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item,
                durations.map { resources.getQuantityString(R.plurals.cs_test_mode_hours, it, it) })
            // With the default empty list, position 0 is not below size 0, so no selection is set.
            if (selectedPosition < durations.size) setSelection(selectedPosition)
        }
        root.findViewById<Button>(R.id.cs_test_mode_start).visibility = if (onTest) View.GONE else View.VISIBLE
        root.findViewById<Button>(R.id.cs_test_mode_stop).visibility = if (onTest) View.VISIBLE else View.GONE
    }

    /**
     * The flag picks the turned-on or turned-off snackbar text.
     */
    override fun informTestModeUpdate(onTest: Boolean) =
        showSnackbar(if (onTest) R.string.cs_test_mode_turned_on else R.string.cs_test_mode_turned_off)

    override fun showConfirmDialog() {
        // No presenter means no dialog, since the hours fill the message.
        val hours = presenter?.getSelectedDuration() ?: return
        showFragmentDialog(
            AlarmDialogFragmentNew.Builder(this, CONFIRM_REQUEST_CODE)
                .message(getString(R.string.cs_test_mode_confirm, resources.getQuantityString(R.plurals.cs_test_mode_hours, hours, hours)))
                .positiveButton(R.string.cs_test_mode_start)
                .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
                .build()
        )
    }

    override fun showTurnOnOffSystemFailureDialog(turningOn: Boolean) {
        // The positive button retries; the answer returns under FAILURE_REQUEST_CODE.
        showFragmentDialog(
            AlarmDialogFragmentNew.Builder(this, FAILURE_REQUEST_CODE)
                .message(if (turningOn) R.string.cs_test_mode_turn_on_failed else R.string.cs_test_mode_turn_off_failed)
                .positiveButton(R.string.cs_retry)
                .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
                .build()
        )
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result other than RESULT_POSITIVE counts as a no.
        val positive = resultCode == AlarmDialogFragmentNew.RESULT_POSITIVE
        when (requestCode) {
            // A no to the confirm dialog does nothing, so test mode stays as it was.
            CONFIRM_REQUEST_CODE -> if (positive) presenter?.onTurnOnTestModeConfirmed()
            // Unlike the confirm dialog, a no here still reaches the presenter as onFailure.
            FAILURE_REQUEST_CODE -> if (positive) presenter?.onFailureRetry() else presenter?.onFailure()
        }
    }

    private companion object {
        /**
         * The codes must stay distinct so onDialogFinished can tell the two dialogs apart.
         */
        const val CONFIRM_REQUEST_CODE = 1
        const val FAILURE_REQUEST_CODE = 2
    }
}
