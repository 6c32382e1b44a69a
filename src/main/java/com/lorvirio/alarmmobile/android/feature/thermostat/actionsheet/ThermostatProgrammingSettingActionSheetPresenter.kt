/*
 * Shows a single-selection list of thermostat setting rows, preselects the row at selectedIndex
 * once the view exists, and adds two footer buttons. The base presenter pulls the rows, adapter
 * delegates, buttons, title and client through the overrides below. Each call to
 * getActionSheetButtonModels rebuilds the button models from scratch into one shared list. A
 * button is added only when the view is a BaseActionSheetView with a non-null viewContext, so a
 * call made before a view is attached returns an empty list. The first button opens
 * ThermostatSchedulesFragment for thermostatId and the second sends a positive result; both
 * dismiss the sheet.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet

import android.content.Context

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.ThermostatSchedulesFragment
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.SingleSelectionActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetButtonAdapterDelegate
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatClientImpl

class ThermostatProgrammingSettingActionSheetPresenter(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private var items: List<ThermostatActionSheetSettingRowItemModel>,
    private val selectedIndex: Int,
    private val thermostatId: Int
): SingleSelectionActionSheetPresenter<ThermostatActionSheetSettingRowItemModel, ThermostatActionSheetAdapterDelegate.ViewHolder, ThermostatClient>(alarmApplication, msaManager, requestProcessor) {

    /**
     * Reused across calls and returned as-is, so a caller holding an earlier result sees it
     * cleared and refilled on the next call.
     */
    private val buttons = arrayListOf<ActionSheetButtonModel>()

    override fun getItems(): List<ThermostatActionSheetSettingRowItemModel> = this.items

    override fun getSelectableItemAdapterDelegate() = ThermostatActionSheetAdapterDelegate()

    override fun getActionSheetButtonModels(): List<ActionSheetButtonModel> {
        return getThermostatProgrammingActionSheetButtons()
    }

    override fun getActionSheetItemLayout(): ActionSheetModel.ItemLayout {
        return ActionSheetModel.ItemLayout.List
    }

    /**
     * Appends the button delegate after the base delegates so the footer button models can be
     * rendered alongside the selectable rows.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<*, *>> =
        super.getAdapterDelegates() + ActionSheetButtonAdapterDelegate()

    override fun getAccessibilityTitlePair() = Pair(
        R.string.accessibility_thermostat_schedule_action_sheet_title,
        R.string.accessibility_thermostat_schedule_dialog_title
    )

    override fun getActionSheetTitle(): UiText = UiText.Resource(R.string.schedule)

    /**
     * Passes this presenter and the flag true to the client; mAlarmApplication and
     * mRequestProcessor come from the base presenter.
     */
    override fun createClient(): ThermostatClient {
        return ThermostatClientImpl(mAlarmApplication, mRequestProcessor, this, true)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Runs after super.onViewCreated so the view is set up before the selection is applied;
        // selectedIndex is not range-checked here.
        setSelectedItem(selectedIndex)
    }

    /**
     * Order sets the button order: manage schedules first, then apply.
     */
    private fun getThermostatProgrammingActionSheetButtons(): List<ActionSheetButtonModel> {
        // Clearing first keeps repeated calls from duplicating buttons, for example two calls
        // still yield two buttons rather than four.
        buttons.clear()
        setupManageSchedulesButton()
        setupApplySettingButton()
        return buttons
    }

    /**
     * Uses the primary text and background colors; dismissing goes through
     * sendPositiveResultAndDismiss with false rather than a separate dismiss call.
     */
    private fun setupApplySettingButton() {
        (view as? BaseActionSheetView<*>)?.viewContext?.let { context: Context ->
            buttons.add(
                ActionSheetButtonModel(
                    text = UiText.Resource(R.string.thermostat_setting_action_sheet_apply_button_text),
                    textColor = getButtonTextColor(context, R.color.action_sheet_button_primary_text),
                    backgroundTint = getButtonBackgroundTint(context, R.color.action_sheet_button_primary_background),
                    isEnabled = true
                ){
                    (view as? BaseActionSheetView<ThermostatClient>)?.sendPositiveResultAndDismiss(false)
                }
            )
        }
    }

    /**
     * Uses accent-blue text on a transparent background, styled apart from the primary apply
     * button.
     */
    private fun setupManageSchedulesButton() {
        (view as? BaseActionSheetView<*>)?.viewContext?.let { context: Context ->
            buttons.add(
                ActionSheetButtonModel(
                    text = UiText.Resource(R.string.thermostat_manage_schedules_button_text),
                    textColor = getButtonTextColor(context, R.color.adc_accent_blue),
                    backgroundTint = getButtonBackgroundTint(context, R.color.transparent),
                    isEnabled = true
                ){
                    (view as? BaseActionSheetView<ThermostatClient>)?.let {
                        // The same view reference starts the schedules fragment for this
                        // thermostat and then dismisses the sheet, so navigation is requested
                        // before the sheet closes.
                        it.startNewFragment(ThermostatSchedulesFragment.newInstance(thermostatId), true)
                        it.dismiss()
                    }
                }
            )
        }
    }

}
