/*
 * Builds a one-page action sheet that shows a single check-in request item with Edit and Delete
 * buttons under a fixed title. The base presenter reads its content through these overrides: one
 * adapter delegate, one model holding the item and both buttons, and start page 0. Each button's
 * colors come from the application context. A click first reports the item's checkInId to the
 * listener, then asks the view to dismiss with a positive result, so what edit or delete actually
 * does is decided by the listener.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.checkinflow.actionsheet

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.actionsheet.CheckInRequestActionSheetListener
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.actionsheet.CheckInRequestInfoItem
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl

class CheckInRequestActionSheetPresenter(
    alarmApplication: AlarmApplication,
    private val listener: CheckInRequestActionSheetListener,
    private val checkInInfoItem: CheckInRequestInfoItem
) : AbstractActionSheetPresenter<AlarmNoClient>(alarmApplication) {

    /**
     * A single delegate is returned because the only item placed in the models is the
     * CheckInRequestInfoItem.
     */
    override fun getAdapterDelegates(): List<CheckInRequestInfoItemAdapterDelegate> {
        return listOf(CheckInRequestInfoItemAdapterDelegate())
    }

    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(R.string.accessibility_check_in_request_action_sheet_title, R.string.accessibility_check_in_request_dialog_title)
    }

    /**
     * One ActionSheetModel is one page, so the sheet has exactly one page holding the item, with
     * Edit first and Delete second.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> {
        val list = listOf(checkInInfoItem)
        return listOf(ActionSheetModel(list, listOf(createEditButton(), createDeleteButton())))
    }

    override fun getActionSheetTitle(): UiText? {
        return UiText.Resource(R.string.safety_button_check_in_request_title)
    }

    /**
     * Zero is the only valid index, since getActionSheetModels returns a single model.
     */
    override fun getInitialPageIndex(): Int {
        return 0
    }

    override fun createClient(): AlarmNoClient? {
        return AlarmNoClientImpl()
    }

    private fun createEditButton(): ActionSheetButtonModel {
        val context = mAlarmApplication.context
        return ActionSheetButtonModel(
            UiText.Resource(R.string.edit),
            getButtonTextColor(context, R.color.action_sheet_button_primary_text),
            getButtonBackgroundTint(context, R.color.action_sheet_button_primary_background),
            true
        ) {
            // The listener runs before dismissal, and the safe call means that if the view is
            // already gone the listener still gets the id but no dismissal happens.
            listener.onEditButtonClicked(checkInInfoItem.checkInId)
            view?.sendPositiveResultAndDismiss(false)
        }
    }

    /**
     * Same as the edit button apart from its label, its secondary colors and the listener method
     * it calls.
     */
    private fun createDeleteButton(): ActionSheetButtonModel {
        val context = mAlarmApplication.context
        return ActionSheetButtonModel(
            UiText.Resource(R.string.delete),
            getButtonTextColor(context, R.color.action_sheet_button_secondary_text),
            getButtonBackgroundTint(context, R.color.action_sheet_button_secondary_background),
            true
        ) {
            listener.onDeleteButtonClicked(checkInInfoItem.checkInId)
            view?.sendPositiveResultAndDismiss(false)
        }
    }
}
