/*
 * Shows a single-selection action sheet that lists thermostat setting rows, highlights the row at
 * the given index and offers one apply button. The base presenter drives the sheet: it asks this
 * class for the items, the item layout, the adapter delegates and the button models, then calls
 * onViewCreated, where the initial selection is set. The apply button sends a positive result and
 * dismisses the sheet. Any later use of the chosen row happens outside this class. A thermostat
 * client is also created, with this presenter passed in.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet

import android.content.Context

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.SingleSelectionActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetButtonAdapterDelegate
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatClientImpl

open class ThermostatModeSettingActionSheetPresenter(
     alarmApplication: AlarmApplication,
     msaManager: IMultiSystemAccessManager,
     requestProcessor: IRequestProcessor,
     private val items: List<ThermostatActionSheetSettingRowItemModel>,
     private val selectedIndex: Int
) : SingleSelectionActionSheetPresenter<ThermostatActionSheetSettingRowItemModel, ThermostatActionSheetAdapterDelegate.ViewHolder, ThermostatClient>(alarmApplication, msaManager, requestProcessor) {
    override fun getActionSheetButtonModels(): List<ActionSheetButtonModel> = getThermostatModeActionSheetButtons()
    override fun getItems() = items
    override fun getActionSheetItemLayout(): ActionSheetModel.ItemLayout  = ActionSheetModel.ItemLayout.List
    override fun getSelectableItemAdapterDelegate() = ThermostatActionSheetAdapterDelegate()
    /**
     * Keeps the base delegates and appends a button delegate, so the apply button can be rendered
     * below the setting rows.
     */
    override fun getAdapterDelegates() = super.getAdapterDelegates().plusElement(ActionSheetButtonAdapterDelegate())
    override fun getAccessibilityTitlePair(): Pair<Int, Int> = Pair(
        R.string.accessibility_thermostat_mode_action_sheet_title,
        R.string.accessibility_thermostat_mode_dialog_title
    )

    override fun getActionSheetTitle(): UiText = UiText.Resource(R.string.mode)

    /**
     * The presenter itself is passed to the client as the third argument.
     */
    override fun createClient(): ThermostatClient = ThermostatClientImpl(
        mAlarmApplication,
        mRequestProcessor,
        this,
        true
    )

    override fun onViewCreated() {
        // The base setup runs first. The selection is set only after it, so the highlight applies
        // to the view that setup prepared.
        super.onViewCreated()
        // Track the selected item in the list of items to apply which item is highlighted in the view.
        setSelectedItem(selectedIndex)
    }

    /**
     * This retrieves the button models for the thermostat mode action sheet cell.
     *
     * @return list of [ActionSheetButtonModel]s
     */
    private fun getThermostatModeActionSheetButtons(): List<ActionSheetButtonModel> {
        val list = ArrayList<ActionSheetButtonModel>()

        // If the view or its context is gone, no button is added and the list returned is empty.
        view?.viewContext?.let { context ->
            list.add(
                ActionSheetButtonModel(
                    UiText.Resource(R.string.thermostat_setting_action_sheet_apply_button_text),
                    getButtonTextColor(context, R.color.action_sheet_button_primary_text),
                    getButtonBackgroundTint(context, R.color.action_sheet_button_primary_background),
                    true
                ) { view?.sendPositiveResultAndDismiss(false) }
            )
        }

        return list
    }
}
