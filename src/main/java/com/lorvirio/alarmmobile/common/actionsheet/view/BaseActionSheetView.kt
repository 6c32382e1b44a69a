package com.lorvirio.alarmmobile.common.actionsheet.view

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.ActionSheetPresenter
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * View contract driven by ActionSheetPresenter. The presenter asks the sheet to render, refresh or
 * redraw, report a result and close, and open dialogs, snackbars or fragments in the host
 * activity. In ActionSheet, a positive result is code 1, a negative one 0, and closing without
 * either is 3. A delayed close is skipped while accessibility is enabled. Page indices come from
 * the sheet view, with 0 when no view exists.
 */
interface BaseActionSheetView<C : AlarmClient> : AlarmView<ActionSheetPresenter<C>> {

    /**
     * Forcefully redraws the view from the presenter's current state
     * 
     */
    fun forceRedraw()

    /**
     * Sends a positive result and dismisses the action sheet
     */
    fun sendPositiveResultAndDismiss(delayed: Boolean)

    /**
     * Sends a negative result and dismisses the action sheet
     */
    fun sendNegativeResultAndDismiss(delayed: Boolean)

    /**
     * Refreshes the view with new action models
     *
     * @param actionSheetModels the new action sheet models to update
     */
    fun refresh(actionSheetModels: List<ActionSheetModel>)

    /**
     * Sends the specified result code and dismisses the action sheet
     *
     * @param resultCode the result code to send
     * @param delayed whether to delay the send and dismissal
     */
    fun sendResultAndDismiss(resultCode: Int, delayed: Boolean)

    /**
     * Updates the buttons in the action sheet
     *
     * @param actionSheetButtons the new button models to display
     */
    fun updateButtons(actionSheetButtons: List<ActionSheetButtonModel>)

    /**
     * Dismisses the action sheet
     */
    fun dismiss()

    /**
     * Gets the current page index of the action sheet
     *
     * @return the current page index
     */
    fun getCurrentPageIndex(): Int

    /**
     * Displays a dialog fragment
     *
     * @param dialogFragment the dialog fragment to display
     */
    fun displayDialog(dialogFragment: AlarmDialogFragmentNew)

    /**
     * Displays a confirmation snackbar
     *
     * @param stringRes the string resource for the message
     * @param deviceName the device name to include in the message
     */
    fun displayConfirmationSnackbar(@StringRes stringRes: Int, deviceName: String)

    /**
     * Starts a new fragment within the activity
     *
     * @param fragment the fragment to start
     * @param addToBackStack whether to add to back stack
     */
    fun startNewFragment(fragment: AlarmFragment, addToBackStack: Boolean)
}
