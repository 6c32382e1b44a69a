/*
 * Presents a single-choice list of drone missions with one request-flight button. The
 * single-selection base takes the selectable items from getItems, renders them through
 * DroneMissionAdapterDelegate and adds the buttons from getActionSheetButtonModels, laid out as a
 * list. Tapping the button sends a positive result and dismisses the sheet.
 */
package com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectmission

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.SingleSelectionActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetButtonAdapterDelegate
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

/**
 * missions comes after two parameters with defaults. Callers must therefore pass it by name, or
 * also pass msaManager and requestProcessor by position.
 */
class DroneSelectMissionActionSheetPresenter(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private var missions: List<DroneMission>
) : SingleSelectionActionSheetPresenter<DroneMission, DroneMissionAdapterDelegate.ViewHolder, AlarmNoClient>(
    alarmApplication, msaManager, requestProcessor
) {

    /**
     * Returns the constructor's list as is. Nothing here filters or sorts it.
     */
    override fun getItems(): List<DroneMission> {
        return missions
    }

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    override fun getActionSheetTitle(): UiText {
        return UiText.Resource(R.string.drone_select_mission)
    }

    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return R.string.accessibility_drone_select_mission_action_sheet_title to R.string.accessibility_drone_select_mission_dialog
    }

    /**
     * Keeps whatever delegates the base provides and appends the button delegate, which the
     * start-flight button model below needs.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<*, *>> {
        return super.getAdapterDelegates() + ActionSheetButtonAdapterDelegate()
    }

    override fun getSelectableItemAdapterDelegate(): DroneMissionAdapterDelegate {
        return DroneMissionAdapterDelegate()
    }

    override fun getActionSheetButtonModels(): List<ActionSheetButtonModel> {
        return listOf(createStartFlightButton())
    }

    override fun getActionSheetItemLayout(): ActionSheetModel.ItemLayout {
        return ActionSheetModel.ItemLayout.List
    }

    /**
     * The button is always enabled, whatever the selection.
     */
    private fun createStartFlightButton(): ActionSheetButtonModel {
        return ActionSheetButtonModel(
            text = UiText.Resource(R.string.drone_request_flight),
            textColor = getButtonTextColor(
                context = mAlarmApplication.context,
                enabledColorRes = R.color.action_sheet_button_primary_text
            ),
            backgroundTint = getButtonBackgroundTint(
                context = mAlarmApplication.context,
                enabledColorRes = R.color.action_sheet_button_primary_background
            ),
            isEnabled = true
        ) {
            // Unlike the control sheet's buttons, this sends a positive result rather than a
            // numeric code. The call does nothing if view is null.
            view?.sendPositiveResultAndDismiss(false)
        }
    }

}
